// Stand-in for the IDE platform: helpers for Swing trees.
package com.intellij.util.ui.tree;

import com.intellij.util.containers.JBTreeTraverser;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public final class TreeUtil {
  private TreeUtil() {
  }

  /** The nodes of a subtree, root first (pre-order). */
  public static JBTreeTraverser<TreeNode> treeNodeTraverser(TreeNode root) {
    return new JBTreeTraverser<>(root, node -> Collections.list(node.children()));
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

  /** The path from the root of [node]'s tree to [node]. */
  public static TreePath getPathFromRoot(TreeNode node) {
    List<TreeNode> nodes = new ArrayList<>();
    for (TreeNode n = node; n != null; n = n.getParent()) nodes.add(0, n);
    return new TreePath(nodes.toArray());
  }

  /** The row [node] is shown in, or -1 when it is not visible. */
  public static int getRowForNode(JTree tree, DefaultMutableTreeNode node) {
    return tree.getRowForPath(getPathFromRoot(node));
  }

  /** Expands the path's parents, selects it and scrolls it into view. */
  public static void selectPath(JTree tree, TreePath path, boolean center) {
    tree.makeVisible(path);
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
  }

  /** Expands the path's parents, selects it and scrolls it into view. */
  public static void selectPath(JTree tree, TreePath path) {
    selectPath(tree, path, true);
  }

  /**
   * Walks the tree's model with [visitor] and makes the path where it stops visible (its parents expanded);
   * the promise gets that path, or is rejected when the visitor found nothing.
   */
  public static org.jetbrains.concurrency.Promise<TreePath> promiseMakeVisible(JTree tree, com.intellij.ui.tree.TreeVisitor visitor) {
    TreePath path = com.intellij.ui.tree.TreeWalker.walk(tree.getModel(), visitor);
    if (path == null) return org.jetbrains.concurrency.Promises.rejectedPromise("no such path");
    tree.makeVisible(path);
    return org.jetbrains.concurrency.Promises.resolvedPromise(path);
  }

  /** Installs the usual keyboard actions of a tree (Swing's own key bindings are used here). */
  public static void installActions(JTree tree) {
  }

  /** Selects the first row shown, if any. */
  public static void selectFirstNode(JTree tree) {
    TreePath path = tree.getPathForRow(0);
    if (path != null) selectPath(tree, path, false);
  }
}
