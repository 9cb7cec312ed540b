package com.jetbrains.rdserver.ui.dialogs

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel

/** The chooser's error text, the row under the list; an empty label when there is none. */
internal class MemberChooserModalActionExecuteDialogContentClosure1x2(private val beErrorText: BeControl?) : () -> BeControl {
  override fun invoke(): BeControl = beErrorText ?: BeLabel(false).also { it.text.set("") }
}
