package com.jetbrains.rdserver.ui.dialogs

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel

/** The chooser's converted member list, the row that fills the dialog; an empty label when there is none. */
internal class MemberChooserModalActionExecuteDialogContentClosure1x1(private val centerPane: BeControl?) : () -> BeControl {
  override fun invoke(): BeControl = centerPane ?: BeLabel(false).also { it.text.set("") }
}
