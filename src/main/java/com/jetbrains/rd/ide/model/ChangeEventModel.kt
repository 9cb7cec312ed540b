/*
 * Carries a request to replace the presentation of the element with a Long id, and moves it over
 * an rd buffer. The companion marshaller writes the id first and then the presentation through the
 * polymorphic serializers. read takes them in that same order, so the two methods must change
 * together.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Event model to change presentation of the element with given [id].
 */

data class ChangeEventModel (
	val id: Long,
	val presentation: InlayPresentationModel
) : IPrintable {
	//companion
	
	companion object : IMarshaller<ChangeEventModel> {
		override val _type: KClass<ChangeEventModel> = ChangeEventModel::class
		override val id: RdId get() = RdId(8574968993733147314)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ChangeEventModel  {
			val id = buffer.readLong()
			val presentation = ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel)
			return ChangeEventModel(id, presentation)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ChangeEventModel)  {
			buffer.writeLong(value.id)
			ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		// An exact class match is required, so no other class ever compares equal.
		if (other == null || other::class != this::class) return false
		
		other as ChangeEventModel
		
		if (id != other.id) return false
		if (presentation != other.presentation) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		// With id 5 and presentation hash h, this gives 5 and then 155 + h; Int overflow wraps.
		__r = __r*31 + id.hashCode()
		__r = __r*31 + presentation.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("ChangeEventModel (")
		printer.indent {
			// The indent block scopes print and println to the printer, so each field lands on its
			// own indented line.
			print("id = "); id.print(printer); println()
			print("presentation = "); presentation.print(printer); println()
		}
		printer.print(")")
	}
}
