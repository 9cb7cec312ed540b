package com.jetbrains.rdserver.ui.modalDialogs

import com.jetbrains.ide.model.uiautomation.BeControl

/** The dialog's converted centre panel, the row that fills the dialog. */
internal class DialogConverterTryGetDialogModelDialogContentClosure1x1(private val centerPane: BeControl) : () -> BeControl {
  override fun invoke(): BeControl = centerPane
}
