// Stand-in for the IDE platform: a tree table model whose columns read the nodes through column infos.
package com.intellij.ui.treeStructure.treetable;

import com.intellij.util.ui.ColumnInfo;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Each column call goes to the ColumnInfo at that index; setTree keeps the showing tree for
 * getTree.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ListTreeTableModelOnColumns extends DefaultTreeModel implements TreeTableModel {
  private final ColumnInfo[] myColumns;
  private JTree myTree;

  public ListTreeTableModelOnColumns(TreeNode root, ColumnInfo[] columns) {
    super(root);
    myColumns = columns;
  }

  public ColumnInfo[] getColumnInfos() {
    return myColumns;
  }

  @Override
  public int getColumnCount() {
    return myColumns.length;
  }

  @Override
  public String getColumnName(int column) {
    return myColumns[column].getName();
  }

  @Override
  public Class<?> getColumnClass(int column) {
    return myColumns[column].getColumnClass();
  }

  @Override
  public Object getValueAt(Object node, int column) {
    return myColumns[column].valueOf(node);
  }

  @Override
  public boolean isCellEditable(Object node, int column) {
    return myColumns[column].isCellEditable(node);
  }

  @Override
  public void setValueAt(Object aValue, Object node, int column) {
    myColumns[column].setValue(node, aValue);
  }

  @Override
  public void setTree(JTree tree) {
    myTree = tree;
  }

  public JTree getTree() {
    return myTree;
  }
}
