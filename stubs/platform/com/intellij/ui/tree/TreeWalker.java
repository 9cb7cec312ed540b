// Stand-in for the IDE platform: walks a tree model with a visitor, depth first.
package com.intellij.ui.tree;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public final class TreeWalker {
  private TreeWalker() {
  }

  /** The path where [visitor] interrupted the walk, or null when it went through the whole model. */
  public static TreePath walk(TreeModel model, TreeVisitor visitor) {
    Object root = model.getRoot();
    return root == null ? null : walk(model, new TreePath(root), visitor, new boolean[1]);
  }

  private static TreePath walk(TreeModel model, TreePath path, TreeVisitor visitor, boolean[] skipSiblings) {
    TreeVisitor.Action action = visitor.visit(path);
    if (action == TreeVisitor.Action.INTERRUPT) return path;
    if (action == TreeVisitor.Action.SKIP_SIBLINGS) {
      skipSiblings[0] = true;
      return null;
    }
    if (action == TreeVisitor.Action.SKIP_CHILDREN) return null;
    Object node = path.getLastPathComponent();
    int count = model.getChildCount(node);
    boolean[] childSkip = new boolean[1];
    for (int i = 0; i < count && !childSkip[0]; i++) {
      TreePath found = walk(model, path.pathByAddingChild(model.getChild(node, i)), visitor, childSkip);
      if (found != null) return found;
    }
    return null;
  }
}
