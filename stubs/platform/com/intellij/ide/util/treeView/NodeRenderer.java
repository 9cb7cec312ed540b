// Stand-in for the IDE platform: renders a tree node by its descriptor's text.
package com.intellij.ide.util.treeView;

import com.intellij.ui.ColoredTreeCellRenderer;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class NodeRenderer extends ColoredTreeCellRenderer {
  @Override
  public void customizeCellRenderer(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    Object user = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)value).getUserObject() : value;
    append(String.valueOf(user));
  }
}
