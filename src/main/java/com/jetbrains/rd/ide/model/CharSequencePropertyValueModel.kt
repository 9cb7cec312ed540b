/*
 * Holds a property value given as a String and serializes it for rd as a
 * SpecificPropertyValueModel subtype. The marshaller writes the string alone and read restores it,
 * so the wire form is just that string. Equality compares the string contents.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Property value containing [value] as a string
 */

class CharSequencePropertyValueModel (
	val value: String
) : SpecificPropertyValueModel(
	) {
	//companion
	
	companion object : IMarshaller<CharSequencePropertyValueModel> {
		override val _type: KClass<CharSequencePropertyValueModel> = CharSequencePropertyValueModel::class
		override val id: RdId get() = RdId(8804401129517124215)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CharSequencePropertyValueModel  {
			val value = buffer.readString()
			return CharSequencePropertyValueModel(value)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CharSequencePropertyValueModel)  {
			buffer.writeString(value.value)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// The exact class check keeps instances of other SpecificPropertyValueModel subclasses
		// from ever comparing equal.
		if (other == null || other::class != this::class) return false
		
		other as CharSequencePropertyValueModel
		
		if (value != other.value) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		// Starting from 0, the result is just value.hashCode(), so equal strings always hash
		// alike.
		__r = __r*31 + value.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("CharSequencePropertyValueModel (")
		printer.indent {
			print("value = "); value.print(printer); println()
		}
		printer.print(")")
	}
	//toString
	override fun toString(): String  {
		// toString reuses print with a single-line printer, so both outputs share one layout.
		val printer = PrettyPrinter().singleLine()
		print(printer)
		return printer.toString()
	}
}
