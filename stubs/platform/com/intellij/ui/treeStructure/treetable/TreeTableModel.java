// Stand-in for the IDE platform: a tree model whose nodes have a value in each of several columns.
package com.intellij.ui.treeStructure.treetable;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel {
  int getColumnCount();

  String getColumnName(int column);

  Class<?> getColumnClass(int column);

  Object getValueAt(Object node, int column);

  boolean isCellEditable(Object node, int column);

  void setValueAt(Object aValue, Object node, int column);

  /** The tree that shows this model. */
  void setTree(JTree tree);
}
