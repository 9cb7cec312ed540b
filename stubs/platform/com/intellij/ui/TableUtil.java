// Stand-in for the IDE platform: table helpers.
package com.intellij.ui;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public final class TableUtil {
  private TableUtil() {}

  /** Selects exactly the rows [rows] that exist (others are skipped) and scrolls the first into view. */
  public static void selectRows(JTable table, int[] rows) {
    ListSelectionModel selection = table.getSelectionModel();
    selection.clearSelection();
    for (int row : rows) {
      if (row >= 0 && row < table.getRowCount()) selection.addSelectionInterval(row, row);
    }
    if (rows.length > 0 && rows[0] >= 0 && rows[0] < table.getRowCount()) {
      table.scrollRectToVisible(table.getCellRect(rows[0], 0, true));
    }
  }
}
