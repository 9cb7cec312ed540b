package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.SerializationCtx

internal class LxFrameCompanionWriteClosure(private val ctx: SerializationCtx, private val buffer: AbstractBuffer) : (LxWindowRef) -> Unit {

	// Writes the owner window with its type id, as it is read back polymorphically.
	override fun invoke(it: LxWindowRef) {
		ctx.serializers.writePolymorphic(ctx, buffer, it)
	}
}
