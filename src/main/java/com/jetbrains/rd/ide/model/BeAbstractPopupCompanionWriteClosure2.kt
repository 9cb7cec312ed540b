/*
 * Acts as a (BeLabel) -> Unit writer, passing each label to BeLabel's marshaller with the ctx and
 * buffer captured at construction.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.ide.model.uiautomation.BeLabel

internal class BeAbstractPopupCompanionWriteClosure2(private val ctx: SerializationCtx, private val buffer: AbstractBuffer) : (BeLabel) -> Unit {

	// Writes the title of the popup.
	override fun invoke(it: BeLabel) {
		BeLabel.write(ctx, buffer, it)
	}
}
