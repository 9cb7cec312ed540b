/*
 * Works as a no-argument callback that logs the wrapped dialog's exit code at debug level and
 * copies it into the result of the dialog model held in the shared reference.
 */
package com.jetbrains.rdserver.ui.modalDialogs

import com.intellij.openapi.ui.DialogWrapper
import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rdserver.ui.dialogs.HostDialogsRegistry
import java.util.concurrent.atomic.AtomicReference

internal class DialogConverterTryGetDialogModelClosure2x1(val dialogWrapper: DialogWrapper, val dialog: AtomicReference<BeDialog?>) : () -> Unit {
    override fun invoke() {
        HostDialogsRegistry.LOG.debug(logPrefix + dialogWrapper.exitCode)

        // Mirrors the local dialog's exit code into the remote dialog model
        when (dialogWrapper.exitCode) {
            // The reference must be filled before this runs, because get()!! throws on null.
            DialogWrapper.OK_EXIT_CODE -> dialog.get()!!.result.set(DialogResult.OK)
            DialogWrapper.CANCEL_EXIT_CODE -> dialog.get()!!.result.set(DialogResult.CANCEL)
            // NEXT_USER_EXIT_CODE also counts as OK, and an exit code not listed here leaves the
            // model's result unchanged.
            DialogWrapper.NEXT_USER_EXIT_CODE -> dialog.get()!!.result.set(DialogResult.OK)
        }
    }

    companion object {
        const val logPrefix = ""
    }
}
