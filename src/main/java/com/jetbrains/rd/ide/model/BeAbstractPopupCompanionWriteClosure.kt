/*
 * Acts as a (RdProjectId) -> Unit writer that sends each given project id to the ctx and buffer
 * fixed at construction.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.SerializationCtx

internal class BeAbstractPopupCompanionWriteClosure(private val ctx: SerializationCtx, private val buffer: AbstractBuffer) : (RdProjectId) -> Unit {

	// Writes the project id of the popup.
	override fun invoke(it: RdProjectId) {
		RdProjectId.write(ctx, buffer, it)
	}
}
