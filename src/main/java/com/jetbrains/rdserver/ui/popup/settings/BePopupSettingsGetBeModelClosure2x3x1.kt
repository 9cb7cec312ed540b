/*
 * Sets a remote popup's result when invoked, unless the settings' session is already disposed.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.ide.model.BeAbstractPopup

internal class BePopupSettingsGetBeModelClosure2x3x1(
    private val settings: BePopupSettings,
    private val popup: BeAbstractPopup,
) : () -> Unit {
    override fun invoke() {
        if (settings.session.isDisposed) return

        val result = popup.result
        // Without a cancel callback the popup is always closed
        val cancellable = settings.cancelCallback?.compute() != false

        // Only an explicit false from the cancel callback gives NONE; true or a missing callback
        // gives CLOSE.
        result.set(if(cancellable) DialogResult.CLOSE else DialogResult.NONE)
    }
}
