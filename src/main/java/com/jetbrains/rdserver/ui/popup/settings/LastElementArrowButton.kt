/*
 * Builds a button with the menu arrow icon in model form, bound to the given lifetime, taking its
 * text from the companion and running LastElementArrowClick when clicked.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.icons.AllIcons
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime

internal class LastElementArrowButton(private val lifetime: Lifetime) : () -> BeControl {
	override fun invoke(): BeControl {
		return button(icon = AllIcons.Icons.Ide.MenuArrow.toModel(), lifetime = lifetime, text = actionButtonText, action = LastElementArrowClick)
	}

	companion object {
		private val actionButtonText: String = ""
	}
}
