/*
 * Builds a member chooser dialog body as a vertical grid with two rows: the center pane in a row
 * sized to fill, then the error text below it.
 */
package com.jetbrains.rdserver.ui.dialogs

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder

internal class MemberChooserModalActionExecuteDialogContentClosure(
  private val centerPane: BeControl?,
  private val beErrorText: BeControl?) : (VerticalGridBuilder) -> Unit {
  override fun invoke(verticalGridBuilder: VerticalGridBuilder) {
    verticalGridBuilder.row(BeSizingType.Fill, content = MemberChooserModalActionExecuteDialogContentClosure1x1(centerPane))
    // No sizing type is passed here, so this row uses row's default. Either control may be null
    // and is passed on as it is.
    verticalGridBuilder.row(content = MemberChooserModalActionExecuteDialogContentClosure1x2(beErrorText))
  }
}
