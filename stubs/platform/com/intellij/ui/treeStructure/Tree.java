// Stand-in for the IDE platform: a tree component.
package com.intellij.ui.treeStructure;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class Tree extends JTree {
  public Tree() {}

  public Tree(TreeModel model) {
    super(model);
  }

  private final com.intellij.util.ui.StatusText myEmptyText = new com.intellij.util.ui.StatusText();

  /** The background of a node's row for the node's object, or null for none. */
  public java.awt.Color getFileColorFor(Object object) {
    return null;
  }

  public boolean isFileColorsEnabled() {
    return false;
  }

  /** The text shown while the tree is empty. */
  public com.intellij.util.ui.StatusText getEmptyText() {
    return myEmptyText;
  }
}
