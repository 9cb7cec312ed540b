/*
 * Ends editing of one table cell: a listener built from the same table, row and column is attached
 * to that cell's editor before editing is stopped.
 */
package com.jetbrains.rdserver.ui.converters.utils

import javax.swing.JTable

internal class TreeGridConverterUtilLoadRowControlsComponentTrackOptionsClosure1x2(private val component: JTable, private val row: Int, private val column: Int) : () -> Unit {
  override fun invoke() {
    // stop editing cell
    val cellEditor = component.getCellEditor(row, column)
    // Added first so it is already registered for any editing events that stopCellEditing sends.
    cellEditor.addCellEditorListener(RdTableCellEditorListener(row, column, component))
    cellEditor.stopCellEditing()
  }
}
