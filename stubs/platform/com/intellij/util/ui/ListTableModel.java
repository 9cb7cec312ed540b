// Stand-in for the IDE platform: a table model over a list of items, one column per ColumnInfo.
package com.intellij.util.ui;

import java.util.ArrayList;
import java.util.List;
import javax.swing.table.AbstractTableModel;

public class ListTableModel<Item> extends AbstractTableModel {
  private ColumnInfo[] myColumnInfos;
  private List<Item> myItems;

  public ListTableModel(ColumnInfo... columnInfos) {
    this(columnInfos, new ArrayList<>(), -1);
  }

  public ListTableModel(ColumnInfo[] columnInfos, List<Item> items) {
    this(columnInfos, items, -1);
  }

  /** selectedColumn is the column rows are sorted by at first; -1 keeps the list order. */
  public ListTableModel(ColumnInfo[] columnInfos, List<Item> items, int selectedColumn) {
    // The selected column is ignored here, so rows always keep list order; the platform keeps it
    // as the first sort column.
    myColumnInfos = columnInfos;
    myItems = items;
  }

  public ColumnInfo[] getColumnInfos() {
    return myColumnInfos;
  }

  public List<Item> getItems() {
    return myItems;
  }

  public Item getItem(int row) {
    return myItems.get(row);
  }

  /** Rows stay in list order here, sortable or not. */
  public void setSortable(boolean sortable) {
  }

  public Item getRowValue(int row) {
    return myItems.get(row);
  }

  public void insertRow(int row, Item item) {
    myItems.add(row, item);
    fireTableRowsInserted(row, row);
  }

  public void addRow(Item item) {
    myItems.add(item);
    fireTableRowsInserted(myItems.size() - 1, myItems.size() - 1);
  }

  public void removeRow(int row) {
    myItems.remove(row);
    fireTableRowsDeleted(row, row);
  }

  @Override
  public int getRowCount() {
    return myItems.size();
  }

  @Override
  public int getColumnCount() {
    return myColumnInfos.length;
  }

  @Override
  public String getColumnName(int column) {
    return myColumnInfos[column].getName();
  }

  @Override
  public Class<?> getColumnClass(int column) {
    return myColumnInfos[column].getColumnClass();
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object getValueAt(int row, int column) {
    return myColumnInfos[column].valueOf(myItems.get(row));
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean isCellEditable(int row, int column) {
    return myColumnInfos[column].isCellEditable(myItems.get(row));
  }

  @Override
  @SuppressWarnings("unchecked")
  public void setValueAt(Object value, int row, int column) {
    myColumnInfos[column].setValue(myItems.get(row), value);
    fireTableCellUpdated(row, column);
  }
}
