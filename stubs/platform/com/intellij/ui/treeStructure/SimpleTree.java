// Stand-in for the IDE platform: a Swing tree of SimpleNodes.
package com.intellij.ui.treeStructure;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class SimpleTree extends Tree {
  private final DefaultTreeModel myBuilderModel = new DefaultTreeModel(new DefaultMutableTreeNode());

  public SimpleTree() {
    setModel(myBuilderModel);
  }

  /** The model a tree builder fills. */
  public DefaultTreeModel getBuilderModel() {
    return myBuilderModel;
  }

  /** The node of the selected row, or null. */
  public SimpleNode getSelectedNode() {
    TreePath path = getSelectionPath();
    if (path == null) return null;
    Object component = path.getLastPathComponent();
    Object userObject = component instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)component).getUserObject() : component;
    return userObject instanceof SimpleNode ? (SimpleNode)userObject : null;
  }
}
