/*
 * Wraps a single client-id string as a value type for the rd protocol. The companion marshaller
 * encodes it as exactly one string, with no header of its own. Equality, hashing and printing all
 * depend only on that one string.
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

data class RdUserId (
    val clientIdValue: String
) : IPrintable {
	//companion
	
	companion object : IMarshaller<RdUserId> {
		override val _type: KClass<RdUserId> = RdUserId::class
		/**
		 * A new RdId is built from this constant on each access.
		 */
		override val id: RdId get() = RdId(18552257240139)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUserId  {
			// The whole payload is one string, so a reader of a containing type resumes right
			// after it.
			val clientIdValue = buffer.readString()
			return RdUserId(clientIdValue)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUserId)  {
			buffer.writeString(value.clientIdValue)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// Exact class match is required; subclasses or other types are never equal.
		if (other == null || other::class != this::class) return false
		
		other as RdUserId
		
		if (clientIdValue != other.clientIdValue) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		// With one field and a start of 0, the hash is just clientIdValue.hashCode().
		__r = __r*31 + clientIdValue.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("RdUserId (")
		printer.indent {
			print("clientIdValue = "); clientIdValue.print(printer); println()
		}
		printer.print(")")
	}
}
