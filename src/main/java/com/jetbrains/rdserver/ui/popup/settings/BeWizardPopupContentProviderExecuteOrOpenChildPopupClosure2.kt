/*
 * Receives a popup step and, only while the captured lifetime is still alive, asks the provider to
 * open it as a child of the current popup with the captured data and line.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.ui.popup.WizardPopup
import com.jetbrains.rd.ide.model.BeListPopupLine
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive

internal class BeWizardPopupContentProviderExecuteOrOpenChildPopupClosure2(private val lifetime: Lifetime, private val provider: BeWizardPopupContentProvider, private val currentPopup: WizardPopup, private val data: Any?, private val line: BeListPopupLine) : (PopupStep<Any>?) -> Unit {
	override fun invoke(step: PopupStep<Any>?) {
		if (lifetime.isNotAlive)
			return

		provider.openChildPopup(currentPopup, step as PopupStep<Any>, data, lifetime, line)
	}
}
