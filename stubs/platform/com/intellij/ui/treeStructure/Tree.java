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

  private boolean myExpandableItemsEnabled = true;

  /** Whether a row cut off by the tree's width is shown whole in a pop-up while hovered. */
  public boolean isExpandableItemsEnabled() {
    return myExpandableItemsEnabled;
  }

  public void setExpandableItemsEnabled(boolean enabled) {
    myExpandableItemsEnabled = enabled;
  }

  private int myAdditionalRowsCount;

  /** Empty rows the tree reserves below its last row. */
  public int getAdditionalRowsCount() {
    return myAdditionalRowsCount;
  }

  public void setAdditionalRowsCount(int count) {
    myAdditionalRowsCount = count;
    revalidate();
  }

  /** Indents each level's children by [indent] pixels beyond their parent. */
  public void setChildIndent(int indent) {
    if (getUI() instanceof javax.swing.plaf.basic.BasicTreeUI ui) ui.setRightChildIndent(indent);
  }
}
