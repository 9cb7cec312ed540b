/*
 * Accepts a remote popup when invoked, unless the settings' session is disposed. It marks the
 * settings ok, chains the ok handler into the content provider's final runnable, then reports OK.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.ide.model.BeAbstractPopup

internal class BePopupSettingsGetBeModelClosure2x3x2(
    private val settings: BePopupSettings,
    private val contentProvider: BePopupContentProvider,
    private val popup: BeAbstractPopup,
) : () -> Unit {
    override fun invoke() {
        if (settings.session.isDisposed) return

        settings.ok = true
        // The current finalRunnable is passed to composeRunnables along with okHandler, and the
        // result replaces it.
        contentProvider.finalRunnable = settings.composeRunnables(settings.okHandler, contentProvider.finalRunnable)

        popup.result.set(DialogResult.OK)
    }
}
