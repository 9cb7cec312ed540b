/*
 * Holds an immutable pair of user strings, fromUser and toUser, for exchange over the rd protocol.
 * The companion marshaller writes the two strings in declaration order, and read consumes them in
 * that same order. equals and hashCode give value semantics over both fields, and print renders an
 * indented field listing.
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

data class RdUserFollowingRetarget (
    val fromUser: String,
    val toUser: String
) : IPrintable {
	//companion
	
	companion object : IMarshaller<RdUserFollowingRetarget> {
		override val _type: KClass<RdUserFollowingRetarget> = RdUserFollowingRetarget::class
		/**
		 * The getter builds a new RdId from a fixed constant on each access.
		 */
		override val id: RdId get() = RdId(-6887022653996405243)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUserFollowingRetarget  {
			// The read order must mirror write: both fields are strings, so swapping the order
			// would silently exchange fromUser and toUser.
			val fromUser = buffer.readString()
			val toUser = buffer.readString()
			return RdUserFollowingRetarget(fromUser, toUser)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUserFollowingRetarget)  {
			buffer.writeString(value.fromUser)
			buffer.writeString(value.toUser)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// Compares exact runtime classes, so an instance of any other class is never equal even if
		// it holds the same strings.
		if (other == null || other::class != this::class) return false
		
		other as RdUserFollowingRetarget
		
		if (fromUser != other.fromUser) return false
		if (toUser != other.toUser) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		// Starting from 0 gives 31*fromUser.hashCode() + toUser.hashCode(); for "a" (97) and "b"
		// (98) that is 3105, and larger values wrap under Int arithmetic.
		__r = __r*31 + fromUser.hashCode()
		__r = __r*31 + toUser.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("RdUserFollowingRetarget (")
		printer.indent {
			print("fromUser = "); fromUser.print(printer); println()
			print("toUser = "); toUser.print(printer); println()
		}
		printer.print(")")
	}
}
