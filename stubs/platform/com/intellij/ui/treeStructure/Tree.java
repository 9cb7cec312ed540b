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

  private boolean myPaintBusy;

  /** Whether the tree shows its busy indicator. */
  public boolean isPaintBusy() {
    return myPaintBusy;
  }

  public void setPaintBusy(boolean paintBusy) {
    myPaintBusy = paintBusy;
    repaint();
  }

  /** Whether the busy indicator may be shown while the tree is busy. */
  protected boolean shouldShowBusyIconIfNeeded() {
    return false;
  }

  /** The background of the row of [path], or null for the tree's own. */
  public java.awt.Color getPathBackground(javax.swing.tree.TreePath path, int row) {
    return null;
  }

  /** The text shown while the tree is empty. */
  public com.intellij.util.ui.StatusText getEmptyText() {
    return myEmptyText;
  }
}
