// Stand-in for the IDE platform: a table whose first column is a tree.
package com.intellij.ui.treeStructure.treetable;

import com.intellij.ui.table.JBTable;

public class TreeTable extends JBTable {
  private TreeTableTree myTree;
  private TreeTableModel myTableModel;
  private int myVisibleRowCount = 8;

  public TreeTable() {}

  public TreeTable(TreeTableModel treeTableModel) {
    setModel(treeTableModel);
  }

  /** Shows [treeTableModel]: its tree in the column of class TreeTableModel, its values in the others. */
  public void setModel(TreeTableModel treeTableModel) {
    myTableModel = treeTableModel;
    myTree = new TreeTableTree(treeTableModel, this);
    treeTableModel.setTree(myTree);
    super.setModel(new TreeTableModelAdapter(treeTableModel, myTree, this));
    setDefaultRenderer(TreeTableModel.class, new TreeTableCellRenderer(this, myTree));
  }

  public TreeTableTree getTree() {
    return myTree;
  }

  public TreeTableModel getTableModel() {
    return myTableModel;
  }

  /** How many rows the table asks room for. */
  public int getVisibleRowCount() {
    return myVisibleRowCount;
  }

  public void setVisibleRowCount(int visibleRowCount) {
    myVisibleRowCount = visibleRowCount;
  }
}
