package com.jetbrains.rdserver.ui.modalDialogs

import com.jetbrains.ide.model.uiautomation.BeControl

/** The dialog's validation text, the row under the centre panel. */
internal class DialogConverterTryGetDialogModelDialogContentClosure1x2(private val beErrorText: BeControl) : () -> BeControl {
  override fun invoke(): BeControl = beErrorText
}
