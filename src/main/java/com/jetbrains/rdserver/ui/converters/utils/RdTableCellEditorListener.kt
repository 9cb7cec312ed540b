package com.jetbrains.rdserver.ui.converters.utils

import javax.swing.CellEditor
import javax.swing.JTable
import javax.swing.event.CellEditorListener
import javax.swing.event.ChangeEvent

/**
 * Writes the value of a cell editor stopped from the client back into the table cell it edits,
 * then stops listening.
 */
internal class RdTableCellEditorListener(private val row: Int, private val column: Int, private val table: JTable) : CellEditorListener {
  override fun editingStopped(e: ChangeEvent) {
    val editor = e.source as? CellEditor ?: return
    editor.removeCellEditorListener(this)
    if (table.isEditing && table.editingRow == row && table.editingColumn == column) return // the table applies it itself
    if (row < table.rowCount && column < table.columnCount) table.setValueAt(editor.cellEditorValue, row, column)
  }

  override fun editingCanceled(e: ChangeEvent) {
    (e.source as? CellEditor)?.removeCellEditorListener(this)
  }
}
