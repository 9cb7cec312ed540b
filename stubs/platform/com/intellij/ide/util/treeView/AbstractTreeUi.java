// Stand-in for the IDE platform: the state of a tree built by an AbstractTreeBuilder.
package com.intellij.ide.util.treeView;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class AbstractTreeUi {
  private final JTree myTree;

  AbstractTreeUi(JTree tree) {
    myTree = tree;
  }

  /** The elements of the expanded nodes. */
  public List<Object> getExpandedElements() {
    List<Object> result = new ArrayList<>();
    Object root = myTree.getModel().getRoot();
    if (root == null) return result;
    Enumeration<TreePath> expanded = myTree.getExpandedDescendants(new TreePath(root));
    if (expanded == null) return result;
    while (expanded.hasMoreElements()) {
      Object node = expanded.nextElement().getLastPathComponent();
      if (node instanceof DefaultMutableTreeNode) result.add(((DefaultMutableTreeNode)node).getUserObject());
    }
    return result;
  }

  /** The stand-in builds synchronously, so it is always idle. */
  public boolean isIdle() {
    return true;
  }
}
