// Stand-in for the IDE platform: the table model of a tree table: one row per row the tree shows.
package com.intellij.ui.treeStructure.treetable;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

/**
 * Maps table row r to the node the tree shows in row r, and a row the tree lacks passes null as
 * the node; expansion refreshes the table at once, model changes refresh it later on the Swing
 * event queue.
 */
public class TreeTableModelAdapter extends AbstractTableModel {
  private final TreeTableModel myModel;
  private final JTree myTree;

  public TreeTableModelAdapter(TreeTableModel model, JTree tree, JTable table) {
    myModel = model;
    myTree = tree;
    tree.addTreeExpansionListener(new TreeExpansionListener() {
      @Override
      public void treeExpanded(TreeExpansionEvent event) { fireTableDataChanged(); }

      @Override
      public void treeCollapsed(TreeExpansionEvent event) { fireTableDataChanged(); }
    });
    // The tree updates its rows from the same events; the table follows once it has.
    model.addTreeModelListener(new TreeModelListener() {
      @Override
      public void treeNodesChanged(TreeModelEvent e) { delayedFireTableDataChanged(); }

      @Override
      public void treeNodesInserted(TreeModelEvent e) { delayedFireTableDataChanged(); }

      @Override
      public void treeNodesRemoved(TreeModelEvent e) { delayedFireTableDataChanged(); }

      @Override
      public void treeStructureChanged(TreeModelEvent e) { delayedFireTableDataChanged(); }
    });
  }

  private void delayedFireTableDataChanged() {
    SwingUtilities.invokeLater(this::fireTableDataChanged);
  }

  /** The node shown in [row], or null when there is no such row. */
  public Object nodeForRow(int row) {
    TreePath path = myTree.getPathForRow(row);
    return path == null ? null : path.getLastPathComponent();
  }

  @Override
  public int getColumnCount() {
    return myModel.getColumnCount();
  }

  @Override
  public String getColumnName(int column) {
    return myModel.getColumnName(column);
  }

  @Override
  public Class<?> getColumnClass(int column) {
    return myModel.getColumnClass(column);
  }

  @Override
  public int getRowCount() {
    return myTree.getRowCount();
  }

  @Override
  public Object getValueAt(int row, int column) {
    return myModel.getValueAt(nodeForRow(row), column);
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return myModel.isCellEditable(nodeForRow(row), column);
  }

  @Override
  public void setValueAt(Object value, int row, int column) {
    myModel.setValueAt(value, nodeForRow(row), column);
  }
}
