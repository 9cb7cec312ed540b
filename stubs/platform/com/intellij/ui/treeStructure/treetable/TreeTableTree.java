// Stand-in for the IDE platform: the tree that paints the first column of a tree table.
package com.intellij.ui.treeStructure.treetable;

import com.intellij.ui.treeStructure.Tree;

import javax.swing.tree.TreeModel;

public class TreeTableTree extends Tree {
  private final TreeTable myTreeTable;

  public TreeTableTree(TreeModel model, TreeTable treeTable) {
    super(model);
    myTreeTable = treeTable;
  }

  public TreeTable getTreeTable() { return myTreeTable; }
}
