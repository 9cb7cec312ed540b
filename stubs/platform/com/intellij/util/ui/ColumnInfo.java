// Stand-in for the IDE platform: one column of a list table, reading (and maybe editing) an aspect of a row item.
package com.intellij.util.ui;

import java.util.Comparator;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class ColumnInfo<Item, Aspect> {
  private final String myName;

  public ColumnInfo(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }

  public abstract Aspect valueOf(Item item);

  public boolean isCellEditable(Item item) {
    return false;
  }

  public void setValue(Item item, Aspect value) {
  }

  public TableCellEditor getEditor(Item item) {
    return null;
  }

  public TableCellRenderer getRenderer(Item item) {
    return null;
  }

  public Comparator<Item> getComparator() {
    return null;
  }

  /** The column's fixed width, or -1 for a free width. */
  public int getWidth(JTable table) {
    return -1;
  }

  public Class<?> getColumnClass() {
    return String.class;
  }
}
