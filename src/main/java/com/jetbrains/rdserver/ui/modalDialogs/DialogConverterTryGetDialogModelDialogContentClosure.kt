/*
 * Fills a vertical grid with two rows: the center pane in a Fill-sized row, then the error text
 * below it in a default row.
 */
package com.jetbrains.rdserver.ui.modalDialogs

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder

internal class DialogConverterTryGetDialogModelDialogContentClosure(val centerPane: BeControl, val beErrorText: BeControl) : (VerticalGridBuilder) -> Unit {
    override fun invoke(builder: VerticalGridBuilder) {
        builder.row(BeSizingType.Fill) { DialogConverterTryGetDialogModelDialogContentClosure1x1(centerPane)() }
        builder.row { DialogConverterTryGetDialogModelDialogContentClosure1x2(beErrorText)() }
    }
}
