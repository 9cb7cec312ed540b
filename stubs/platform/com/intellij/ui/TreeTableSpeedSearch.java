// Stand-in for the IDE platform: selects the first row of a tree table whose node text matches what is typed.
package com.intellij.ui;

import com.intellij.ui.treeStructure.treetable.TreeTable;

public class TreeTableSpeedSearch extends TreeSpeedSearch {
  private TreeTableSpeedSearch(TreeTable table) {
    super(table, table.getTree(), row -> TableUtil.selectRows(table, new int[]{row}));
  }

  public static TreeTableSpeedSearch installOn(TreeTable table) {
    return new TreeTableSpeedSearch(table);
  }
}
