// Stand-in for the IDE platform: expands and collapses all rows of a tree.
package com.intellij.ide;

import com.intellij.util.ui.tree.TreeUtil;
import javax.swing.JTree;

public class DefaultTreeExpander implements TreeExpander {
  private final JTree myTree;

  public DefaultTreeExpander(JTree tree) {
    myTree = tree;
  }

  @Override
  public void expandAll() {
    TreeUtil.expandAll(myTree);
  }

  /**
   * Here, and in canCollapse, either showing or having rows is enough; the platform requires both.
   */
  @Override
  public boolean canExpand() {
    return myTree.isShowing() || myTree.getRowCount() > 0;
  }

  @Override
  public void collapseAll() {
    for (int row = myTree.getRowCount() - 1; row >= 0; row--) myTree.collapseRow(row);
  }

  @Override
  public boolean canCollapse() {
    return myTree.isShowing() || myTree.getRowCount() > 0;
  }
}
