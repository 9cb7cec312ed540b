/*
 * Calls the provider's doAction on the captured popup line, lifetime, popup and data with false
 * then true as its flags, leaving the line's isExpanded value untouched.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.ui.popup.WizardPopup
import com.jetbrains.rd.ide.model.BeListPopupLine
import com.jetbrains.rd.util.lifetime.Lifetime

internal class BeWizardPopupContentProviderGetPopupLineClosure1x1(private val provider: BeWizardPopupContentProvider, private val popupLine: BeListPopupLine, private val lifetime: Lifetime, private val currentPopup: WizardPopup, private val data: Any?) : () -> Unit {
	override fun invoke() {
		provider.doAction(popupLine, lifetime, currentPopup, false, true, data)
	}
}
