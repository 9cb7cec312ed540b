// Stand-in for the IDE platform: a table cell renderer that shows text appended in fragments.
package com.intellij.ui;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import java.awt.Component;

public abstract class ColoredTableCellRenderer extends JLabel implements TableCellRenderer {
  private final StringBuilder text = new StringBuilder();

  public void append(String fragment) {
    text.append(fragment);
    setText(text.toString());
  }

  public void clear() {
    text.setLength(0);
    setText("");
  }

  protected abstract void customizeCellRenderer(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column);

  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // This stub ignores selection, unlike the platform renderer, which paints the table's
    // selection colors.
    clear();
    customizeCellRenderer(table, value, isSelected, hasFocus, row, column);
    return this;
  }
}
