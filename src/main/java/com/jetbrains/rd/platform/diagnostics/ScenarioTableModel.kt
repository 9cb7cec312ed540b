/*
 * Presents the dialog's scenarios map as two columns: the scenario name and whether its checkbox
 * is checked. It stores no state of its own.
 */
package com.jetbrains.rd.platform.diagnostics

import javax.swing.table.AbstractTableModel

class ScenarioTableModel(private val dialog: LogTraceScenariosDialog) : AbstractTableModel() {
  override fun getRowCount(): Int = dialog.scenarios.size

  override fun getColumnCount(): Int = 2

  override fun getColumnName(column: Int): String {
    return LogTraceScenariosDialog.columnNames[column]
  }

  /**
   * Only the checkbox column is editable, so clicks there reach the checkbox editor.
   */
  override fun isCellEditable(rowIndex: Int, columnIndex: Int): Boolean = columnIndex == 1

  override fun getValueAt(row: Int, column: Int): Any =
    with(dialog.scenarios.toList()[row]) {
      if (column == 0) {
        first
      }
      else {
        second.isSelected
      }
    }

  /**
   * Column 1 uses boxed Boolean, which matches the values getValueAt returns.
   */
  override fun getColumnClass(c: Int): Class<*> = if (c == 0) String::class.java else Boolean::class.javaObjectType
}
