/*
 * Flips a popup line's expanded flag, then passes the line with the captured lifetime, popup and
 * data to the provider's doAction.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.ui.popup.WizardPopup
import com.jetbrains.rd.ide.model.BeListPopupLine
import com.jetbrains.rd.util.lifetime.Lifetime

internal class BeWizardPopupContentProviderAddElementClosure2(private val line: BeListPopupLine, private val provider: BeWizardPopupContentProvider, private val lifetime: Lifetime, private val currentPopup: WizardPopup, private val data: Any?) : (Unit) -> Unit {
	override fun invoke(unit: Unit) {
		line.isExpanded.value = !line.isExpanded.value
		// The flag is read again after the flip, so doAction gets the new state, e.g. true when
		// the line was collapsed.
		provider.doAction(line, lifetime, currentPopup, line.isExpanded.value, false, data)
	}
}
