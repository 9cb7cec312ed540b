/*
 * Wraps an inlay presentation with an Int id to mark a presentation that is to be updated on mouse
 * events, and serializes it for rd. The presentation is handed to
 * BaseStaticDelegatePresentationModel, and equality, hashing and printing read it back from there
 * alongside id. On the wire the presentation comes first and the id second, the reverse of the
 * constructor order.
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
 * Wrapper for model representing presentation of element that has to be updated on mouse event.
 */

class ChangeOnMouseEventPresentationModel (
	val id: Int,
	presentation: com.jetbrains.rd.ide.model.InlayPresentationModel
) : BaseStaticDelegatePresentationModel(
	presentation
){
	//companion
	
	companion object : IMarshaller<ChangeOnMouseEventPresentationModel> {
		override val _type: KClass<ChangeOnMouseEventPresentationModel> = ChangeOnMouseEventPresentationModel::class
		override val id: RdId get() = RdId(7601046932735707000)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ChangeOnMouseEventPresentationModel  {
			// read must mirror write: presentation first, then the Int id, even though the
			// constructor takes id first.
			val presentation = ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel)
			val id = buffer.readInt()
			return ChangeOnMouseEventPresentationModel(id, presentation)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ChangeOnMouseEventPresentationModel)  {
			ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
			buffer.writeInt(value.id)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// Only the exact same class compares equal, so another delegate subclass with the same
		// presentation does not.
		if (other == null || other::class != this::class) return false
		
		other as ChangeOnMouseEventPresentationModel
		
		if (id != other.id) return false
		if (presentation != other.presentation) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		// For id 2 and presentation hash h, the result is 2*31 + h = 62 + h.
		__r = __r*31 + id.hashCode()
		__r = __r*31 + presentation.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("ChangeOnMouseEventPresentationModel (")
		printer.indent {
			print("id = "); id.print(printer); println()
			print("presentation = "); presentation.print(printer); println()
		}
		printer.print(")")
	}
	//toString
	override fun toString(): String  {
		val printer = PrettyPrinter().singleLine()
		print(printer)
		return printer.toString()
	}
}
