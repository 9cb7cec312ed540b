/*
 * Reacts to a result set on the remote dialog model by closing the wrapped local dialog with the
 * matching exit code.
 */
package com.jetbrains.rdserver.ui.modalDialogs

import com.intellij.openapi.ui.DialogWrapper
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.ui.bedsl.extensions.ignoreOnReentrancy

internal class DialogConverterTryGetDialogModelClosure3(val converter: DialogConverter, val dialogWrapper: DialogWrapper) : (DialogResult) -> Unit {
    override fun invoke(result: DialogResult) {
        // The body runs under the converter's shared dialogResultChangeFlag through
        // ignoreOnReentrancy, so a call made while a result change is already being handled is
        // skipped.
        ignoreOnReentrancy(converter.dialogResultChangeFlag) {
            // Only OK closes with the OK code; every other result cancels the dialog
            val code = when (result) {
                DialogResult.OK -> DialogWrapper.OK_EXIT_CODE
                DialogResult.CANCEL -> DialogWrapper.CANCEL_EXIT_CODE
                DialogResult.CLOSE -> DialogWrapper.CANCEL_EXIT_CODE
                DialogResult.NONE -> DialogWrapper.CANCEL_EXIT_CODE
            }
            dialogWrapper.close(code)
        }
    }
}
