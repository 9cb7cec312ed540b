/*
 * Mirrors a client's row selection into the host JTable. The row's position among root's children
 * is used as its table index.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JTable

/** The client selected [rowModel]: the host's table selects the same row. */
internal class TreeGridConverterUtilGetBeTreeGridLineClosure(
  private val rowModel: BeTreeGridLine,
  private val root: BeTreeGridLine,
  private val component: JTable,
) : (Lifetime) -> Unit {
  override fun invoke(selectedLifetime: Lifetime) {
    val row = root.children.indexOf(rowModel)
    // Skips rows that are not in root (indexOf gives -1), rows past the table's end, and rows
    // already selected, so an existing multi-row selection is kept.
    if (row < 0 || row >= component.rowCount || component.isRowSelected(row)) return
    component.setRowSelectionInterval(row, row)
  }
}
