/*
 * Runs the settings' pin callback on the wrapped popup when invoked; if no pin callback is set, it
 * does nothing.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.ui.popup.AbstractPopup

internal class BePopupSettingsGetBeModelClosure(
    private val settings: BePopupSettings,
    private val popup: AbstractPopup
) : () -> Unit {
    override fun invoke() {
        val pinCallback = settings.pinCallback ?: return
        pinCallback.process(popup)
    }
}
