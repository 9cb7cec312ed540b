/*
 * Singleton that returns a new plain Any on each call.
 */
package com.jetbrains.rdserver.ui.popup.settings

object BeWizardPopupContentProviderGetPopupLineInlinedGetExtendedClosure : () -> Any {
	override fun invoke(): Any {
		return Any()
	}
}
