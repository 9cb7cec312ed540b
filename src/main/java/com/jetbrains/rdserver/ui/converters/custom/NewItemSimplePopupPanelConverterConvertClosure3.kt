/*
 * Builds a two-row vertical layout, with the text box wrapper in the first row and the list
 * wrapper in the row below it.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder

internal class NewItemSimplePopupPanelConverterConvertClosure3(
    private val textBoxBehaviorWrapper: BeControl,
    private val listBehaviorWrapper: BeControl
) : (VerticalGridBuilder) -> Unit {
    /**
     * Each row lambda returns an already-built field, so every call places the same two control
     * instances rather than creating new ones.
     */
    override fun invoke(verticalGrid: VerticalGridBuilder) {
        verticalGrid.row { textBoxBehaviorWrapper }
        verticalGrid.row { listBehaviorWrapper }
    }
}
