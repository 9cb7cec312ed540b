/*
 * Describes a color palette entry that changes the project icon, chosen by an Int index, and
 * serializes it for rd. The marshaller writes nothing but the index, and read rebuilds the entry
 * from that Int alone. Equality and hashing also depend only on index.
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
 * Palette model for changing the project icon, selected by [index]
 */

class ChangeProjectIconPaletteModel (
	val index: Int
) : ColorPaletteModel(
	) {
	//companion
	
	companion object : IMarshaller<ChangeProjectIconPaletteModel> {
		override val _type: KClass<ChangeProjectIconPaletteModel> = ChangeProjectIconPaletteModel::class
		override val id: RdId get() = RdId(8364792846946792605)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ChangeProjectIconPaletteModel  {
			val index = buffer.readInt()
			return ChangeProjectIconPaletteModel(index)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ChangeProjectIconPaletteModel)  {
			buffer.writeInt(value.index)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// Requiring the exact class keeps other ColorPaletteModel subclasses from comparing equal
		// to this one.
		if (other == null || other::class != this::class) return false
		
		other as ChangeProjectIconPaletteModel
		
		if (index != other.index) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		// An Int hashes to itself, so index 3 gives 0*31 + 3 = 3.
		__r = __r*31 + index.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("ChangeProjectIconPaletteModel (")
		printer.indent {
			print("index = "); index.print(printer); println()
		}
		printer.print(")")
	}
	//toString
	override fun toString(): String  {
		// The single-line printer makes toString the output of print flattened onto one line.
		val printer = PrettyPrinter().singleLine()
		print(printer)
		return printer.toString()
	}
}
