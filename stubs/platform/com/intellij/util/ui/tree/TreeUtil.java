// Stand-in for the IDE platform: helpers for Swing trees.
package com.intellij.util.ui.tree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public final class TreeUtil {
  private TreeUtil() {
  }

  /** The nodes of a subtree, root first (pre-order). */
  public static final class NodeTraverser implements Iterable<TreeNode> {
    private final TreeNode myRoot;

    private NodeTraverser(TreeNode root) {
      myRoot = root;
    }

    public Iterable<TreeNode> traverse() {
      return this;
    }

    @Override
    public Iterator<TreeNode> iterator() {
      List<TreeNode> result = new ArrayList<>();
      collect(myRoot, result);
      return result.iterator();
    }

    private static void collect(TreeNode node, List<TreeNode> result) {
      if (node == null) return;
      result.add(node);
      for (Enumeration<? extends TreeNode> children = node.children(); children.hasMoreElements(); ) {
        collect(children.nextElement(), result);
      }
    }
  }

  public static NodeTraverser treeNodeTraverser(TreeNode root) {
    return new NodeTraverser(root);
  }

  /** The user object of the path's last node when it is of the given class, otherwise null. */
  public static <T> T getLastUserObject(Class<T> aClass, TreePath path) {
    if (path == null) return null;
    Object last = path.getLastPathComponent();
    Object user = last instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)last).getUserObject() : last;
    return aClass.isInstance(user) ? aClass.cast(user) : null;
  }

  public static void expandAll(JTree tree) {
    for (int row = 0; row < tree.getRowCount(); row++) {
      tree.expandRow(row);
    }
  }

  public static void selectInTree(DefaultMutableTreeNode node, boolean requestFocus, JTree tree) {
    if (node == null) return;
    TreePath path = new TreePath(node.getPath());
    tree.expandPath(path.getParentPath() == null ? path : path.getParentPath());
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
    if (requestFocus) tree.requestFocusInWindow();
  }
}
