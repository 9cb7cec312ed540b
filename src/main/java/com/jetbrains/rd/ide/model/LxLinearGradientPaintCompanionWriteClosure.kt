package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.SerializationCtx

internal class LxLinearGradientPaintCompanionWriteClosure(private val ctx: SerializationCtx, private val buffer: AbstractBuffer) : (AbstractColor) -> Unit {

	// Writes one colour of the gradient with its type id, as it is read back polymorphically.
	override fun invoke(it: AbstractColor) {
		ctx.serializers.writePolymorphic(ctx, buffer, it)
	}
}
