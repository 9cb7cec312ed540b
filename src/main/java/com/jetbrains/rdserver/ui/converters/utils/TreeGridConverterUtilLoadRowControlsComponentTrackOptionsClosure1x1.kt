/*
 * Produces the editor component for one table cell on demand. Each call reads the cell's current
 * value from the model, then has the JTable's cell editor for that cell configure its component
 * with that value, and returns that component.
 */
package com.jetbrains.rdserver.ui.converters.utils

import java.awt.Component

import javax.swing.JTable
import javax.swing.table.TableModel

internal class TreeGridConverterUtilLoadRowControlsComponentTrackOptionsClosure1x1(private val tableModel: TableModel, private val row: Int, private val column: Int, private val component: JTable) : () -> Component {
  override fun invoke(): Component {
    // get value
    val value = tableModel.getValueAt(row, column)
    // reinitialize the editor component
    val editorComponent = component.getCellEditor(row, column).getTableCellEditorComponent(component,
                                                                                          value,
                                                                                          false,
                                                                                          row,
                                                                                          column)
    return editorComponent
  }
}
