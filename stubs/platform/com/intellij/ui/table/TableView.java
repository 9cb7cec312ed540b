// Stand-in for the IDE platform: a table over a ListTableModel whose columns give their own editors and renderers.
package com.intellij.ui.table;

import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.ListTableModel;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class TableView<Item> extends JBTable {
  public TableView() {
    super(new ListTableModel<Item>(new ColumnInfo[0]));
  }

  /** The item of the selected row, or null. */
  public Item getSelectedObject() {
    int row = getSelectedRow();
    return row < 0 ? null : getListTableModel().getItem(convertRowIndexToModel(row));
  }

  /** The items of the selected rows. */
  public java.util.List<Item> getSelectedObjects() {
    java.util.List<Item> items = new java.util.ArrayList<>();
    for (int row : getSelectedRows()) items.add(getListTableModel().getItem(convertRowIndexToModel(row)));
    return items;
  }

  /** Commits the edit in progress, if any; false when the editor refused its value. */
  public boolean stopEditing() {
    TableCellEditor editor = getCellEditor();
    return editor == null || editor.stopCellEditing();
  }

  @SuppressWarnings("unchecked")
  public ListTableModel<Item> getListTableModel() {
    return (ListTableModel<Item>)getModel();
  }

  /** Sets the model and the columns' fixed widths. */
  public void setModelAndUpdateColumns(ListTableModel<Item> model) {
    setModel(model);
    ColumnInfo[] columns = model.getColumnInfos();
    for (int i = 0; i < columns.length && i < getColumnModel().getColumnCount(); i++) {
      int width = columns[i].getWidth(this);
      if (width > 0) {
        getColumnModel().getColumn(i).setMinWidth(width);
        getColumnModel().getColumn(i).setMaxWidth(width);
      }
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public TableCellEditor getCellEditor(int row, int column) {
    ListTableModel<Item> model = getListTableModel();
    TableCellEditor editor = model.getColumnInfos()[convertColumnIndexToModel(column)].getEditor(model.getItem(convertRowIndexToModel(row)));
    return editor != null ? editor : super.getCellEditor(row, column);
  }

  @Override
  @SuppressWarnings("unchecked")
  public TableCellRenderer getCellRenderer(int row, int column) {
    ListTableModel<Item> model = getListTableModel();
    TableCellRenderer renderer = model.getColumnInfos()[convertColumnIndexToModel(column)].getRenderer(model.getItem(convertRowIndexToModel(row)));
    return renderer != null ? renderer : super.getCellRenderer(row, column);
  }
}
