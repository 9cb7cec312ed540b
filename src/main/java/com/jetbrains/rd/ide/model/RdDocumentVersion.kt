/*
 * Wraps an Int document version as an immutable value with equality, hashing and pretty printing,
 * and marshals it as that single Int.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDocumentVersion (
	val value: Int
) : AbstractDocumentVersion () {
	
	//equals trait
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// The exact class check means only another RdDocumentVersion with the same value compares
		// equal.
		if (other?.javaClass != javaClass) return false
		
		other as RdDocumentVersion
		
		if (value != other.value) return false
		
		return true
	}
	
	//hash code trait
	override fun hashCode(): Int {
		var __r = 0
		// Starting from 0 leaves the hash equal to value.hashCode(); for example, 7 gives 0*31 + 7
		// = 7.
		__r = __r*31 + value.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("RdDocumentVersion (")
		printer.indent {
			print("value = "); value.print(printer); println()
		}
		printer.print(")")
	}
	
	/**
	 * Renders the print output on a single line.
	 */
	override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
	
	//type info
	companion object : IMarshaller<RdDocumentVersion> {
		override val _type : KClass<RdDocumentVersion> = RdDocumentVersion::class
		
		override val id: RdId get() = RdId(-5907997930572364072L)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDocumentVersion {
			// No prefix is read here because write emits only the Int, so the two must stay
			// symmetric.
			val value = buffer.readInt()
			return RdDocumentVersion(value)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDocumentVersion) {
			buffer.writeInt(value.value)
		}
		
		
	}
}
