/*
 * Gives the control for a grid cell: the previous element when one is given, otherwise a new
 * label.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.label

internal class LastElementLabel(private val previousElement: BeControl?) : () -> BeControl {
	override fun invoke(): BeControl {
		return previousElement ?: label(labelText)
	}

	companion object {
		private val labelText: String = ""
	}
}
