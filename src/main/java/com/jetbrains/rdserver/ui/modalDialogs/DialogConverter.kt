package com.jetbrains.rdserver.ui.modalDialogs

import com.intellij.openapi.Disposable
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.Disposer
import com.jetbrains.ide.model.uiautomation.BeControlSizePredefined
import com.jetbrains.ide.model.uiautomation.BeControlSizeType
import com.jetbrains.ide.model.uiautomation.BeControlSizeValue
import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.ide.model.uiautomation.DialogModality
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlag
import com.jetbrains.rd.ui.bedsl.extensions.ignoreOnReentrancy
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.util.concurrent.atomic.AtomicReference

/** Turns a host dialog into its client model; [dialogResultChangeFlag] keeps a result set from one side from echoing back. */
internal class DialogConverter {
  val dialogResultChangeFlag: UpdateFlag = UpdateFlag()

  /**
   * The client's model of [dialogWrapper]: its title and its centre panel above a validation text. The client's
   * result closes the dialog; the dialog closing on the host sets the result. Null when the dialog has no content.
   */
  fun tryGetDialogModel(dialogWrapper: DialogWrapper, trackOptions: TrackOptions, lifetime: Lifetime): BeDialog? {
    val centerPane = dialogWrapper.contentPanel?.toBeModel(trackOptions, lifetime) ?: return null
    val beErrorText = BeLabel(false).also { it.text.set("") }
    val fit = BeControlSizeValue(BeControlSizeType.FIT_TO_CONTENT)
    val modality = if (dialogWrapper.isModal) DialogModality.MODAL else DialogModality.NON_MODAL
    val dialog = AtomicReference<BeDialog?>(BeDialog(null, modality, dialogWrapper.title, BeControlSizePredefined(fit, fit), true, BeMargin(), null))
    dialog.get()!!.content.set(verticalGrid(BeMarginType.None, DialogConverterTryGetDialogModelDialogContentClosure(centerPane, beErrorText)))
    dialog.get()!!.result.advise(lifetime, DialogConverterTryGetDialogModelClosure3(this, dialogWrapper))
    val onClose = DialogConverterTryGetDialogModelClosure2x1(dialogWrapper, dialog)
    Disposer.register(dialogWrapper.disposable, Disposable { ignoreOnReentrancy(dialogResultChangeFlag, onClose) })
    return dialog.get()
  }
}
