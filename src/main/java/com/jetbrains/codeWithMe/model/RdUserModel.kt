/*
 * Describes a user as an RdUserId, a display name and an Int colorBucket. The companion marshaller
 * serializes the id inline through RdUserId's marshaller, then the name string, then the int.
 * equals and hashCode combine all three fields, and print nests the id's own printed form.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdUserModel (
    val userId: RdUserId,
    val name: String,
    val colorBucket: Int
) : IPrintable {
	//companion
	
	companion object : IMarshaller<RdUserModel> {
		override val _type: KClass<RdUserModel> = RdUserModel::class
		override val id: RdId get() = RdId(552690295445102073)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUserModel  {
			// The id is read inline with no type tag, so the stream holds clientIdValue, then
			// name, then colorBucket, and write must keep that exact order.
			val userId = RdUserId.read(ctx, buffer)
			val name = buffer.readString()
			// The Int is taken as written, with no range check on colorBucket.
			val colorBucket = buffer.readInt()
			return RdUserModel(userId, name, colorBucket)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUserModel)  {
			RdUserId.write(ctx, buffer, value.userId)
			buffer.writeString(value.name)
			buffer.writeInt(value.colorBucket)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as RdUserModel
		
		// Delegates to RdUserId.equals, which compares clientIdValue.
		if (userId != other.userId) return false
		if (name != other.name) return false
		if (colorBucket != other.colorBucket) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		// The three steps expand to 961*userId + 31*name + colorBucket hash; for hashes 1, 2 and 3
		// that gives 961 + 62 + 3 = 1026, and overflow wraps.
		__r = __r*31 + userId.hashCode()
		__r = __r*31 + name.hashCode()
		__r = __r*31 + colorBucket.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("RdUserModel (")
		printer.indent {
			print("userId = "); userId.print(printer); println()
			print("name = "); name.print(printer); println()
			print("colorBucket = "); colorBucket.print(printer); println()
		}
		printer.print(")")
	}
}
