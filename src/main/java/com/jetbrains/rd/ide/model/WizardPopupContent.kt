/*
 * Wraps a single step popup content as a popup content node that is marshalled with its own rd id.
 * Write emits the id and then the step polymorphically. Read restores both in that order and
 * reattaches the id via withId. The init block registers the step as a bindable child, and
 * deepClone rebuilds the wrapper around a polymorphic deep copy of the step.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class WizardPopupContent (
	val step : StepPopupContent
) : BePopupContent()
{
	companion object : IMarshaller<WizardPopupContent> {
		override val _type: KClass<WizardPopupContent> = WizardPopupContent::class
		override val id: RdId get() = RdId(8377168552629063851)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WizardPopupContent  {
			// The id is read before the step because write puts value.rdid ahead of the step
			// payload.
			val _id = RdId.read(buffer)
			val step = ctx.serializers.readPolymorphic(ctx, buffer, StepPopupContent)
			return WizardPopupContent(step).withId(_id)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WizardPopupContent)  {
			value.rdid.write(buffer)
			ctx.serializers.writePolymorphic(ctx, buffer, value.step)
		}
		
		
	}
	init {
		bindableChildren.add("step" to step)
	}
	override fun print(printer: PrettyPrinter)  {
		printer.println("WizardPopupContent (")
		printer.indent {
			print("step = "); step.print(printer); println()
		}
		printer.print(")")
	}
	/**
	 * Only step is carried into the clone; withId is not applied here, so the copy does not take
	 * this instance's rd id.
	 */
	override fun deepClone(): WizardPopupContent  {
		return WizardPopupContent(
			step.deepClonePolymorphic()
		)
	}
}
