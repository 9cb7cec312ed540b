// Stand-in for the IDE platform: type-to-find in a table: the first cell whose text starts with what was typed is selected.
package com.intellij.ui;

import javax.swing.JTable;
import java.util.function.BiFunction;

public class TableSpeedSearch {
  private final JTable table;
  private final BiFunction<Object, ? super TableCell, String> toText;

  private TableSpeedSearch(JTable table, BiFunction<Object, ? super TableCell, String> toText) {
    this.table = table;
    this.toText = toText;
  }

  public static TableSpeedSearch installOn(JTable table, BiFunction<Object, ? super TableCell, String> toText) {
    return new TableSpeedSearch(table, toText);
  }

  /** Selects the first row whose text starts with [prefix], ignoring case; returns whether one was found. */
  public boolean find(String prefix) {
    for (int row = 0; row < table.getRowCount(); row++) {
      String text = toText.apply(table.getValueAt(row, 0), new TableCell(row, 0));
      if (text != null && text.toLowerCase().startsWith(prefix.toLowerCase())) {
        table.getSelectionModel().setSelectionInterval(row, row);
        return true;
      }
    }
    return false;
  }
}
