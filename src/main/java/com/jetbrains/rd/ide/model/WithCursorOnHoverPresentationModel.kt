/*
 * Carries an inlay presentation together with a cursor to show while it is hovered, and moves it
 * between protocol sides through the companion marshaller. Write emits the wrapped presentation
 * polymorphically and then the cursor enum, and read consumes them in that same order to rebuild
 * the instance. Equality, hashing and pretty printing cover both cursor and presentation.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeCursor
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class WithCursorOnHoverPresentationModel (
	val cursor : BeCursor,
	presentation : InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation)
{
	companion object : IMarshaller<WithCursorOnHoverPresentationModel> {
		override val _type: KClass<WithCursorOnHoverPresentationModel> = WithCursorOnHoverPresentationModel::class
		override val id: RdId get() = RdId(8729011052476327521)
		
		
		/**
		 * On the wire the presentation comes first and the cursor second, the reverse of
		 * constructor order. This must stay in step with write, or the enum read would consume
		 * presentation bytes.
		 */
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WithCursorOnHoverPresentationModel  {
			val presentation = ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel)
			val cursor = buffer.readEnum<BeCursor>()
			return WithCursorOnHoverPresentationModel(cursor, presentation)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WithCursorOnHoverPresentationModel)  {
			ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
			buffer.writeEnum(value.cursor)
		}
		
		
	}
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Runtime classes are compared exactly, so an instance of any other class never equals
		// this one, even with matching fields.
		if (other == null || other::class != this::class) return false
		
		other as WithCursorOnHoverPresentationModel
		
		if (cursor != other.cursor) return false
		if (presentation != other.presentation) return false
		
		return true
	}
	override fun hashCode(): Int {
		var __r = 0
		// Starting from zero, the result is 31 times the cursor hash plus the presentation hash.
		// For hashes 2 and 5 that gives 67.
		__r = __r*31 + cursor.hashCode()
		__r = __r*31 + presentation.hashCode()
		return __r
	}
	override fun print(printer: PrettyPrinter)  {
		printer.println("WithCursorOnHoverPresentationModel (")
		printer.indent {
			print("cursor = "); cursor.print(printer); println()
			print("presentation = "); presentation.print(printer); println()
		}
		printer.print(")")
	}
	override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
