// Stand-in for the IDE platform: a table whose first column is a tree.
package com.intellij.ui.treeStructure.treetable;

import com.intellij.ui.table.JBTable;

public class TreeTable extends JBTable {
  public TreeTable() {}
}
