/*
 * Handles one notification for a row subscription. It marks the protocol row model as selected
 * when the Swing selection includes this row, then sends a synthetic click to the component.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine

import javax.swing.JComponent
import javax.swing.ListSelectionModel

internal class TreeGridConverterUtilSubscribeRowClosure(private val selectionModel: ListSelectionModel,
                                                         private val row: Int,
                                                         private val rowModel: BeTreeGridLine,
                                                         private val component: JComponent) : (Unit) -> Unit {
  override fun invoke(ignored: Unit) {
    // This only ever sets true, so a row that is not selected leaves isSelected as it was.
    if (selectionModel.isSelectedIndex(row))
    {
      rowModel.isSelected.set(true)
    }

    // The click is sent whether or not the row is selected.
    with(ComponentConverterUtil) { component.sendSyntheticClick(2, null) }
  }
}
