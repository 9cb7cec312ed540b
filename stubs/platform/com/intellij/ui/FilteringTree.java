// Stand-in for the IDE platform: a tree whose nodes are built from objects and can be filtered by the objects' text.
package com.intellij.ui;

import com.intellij.ui.treeStructure.Tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public abstract class FilteringTree<U extends DefaultMutableTreeNode, T> {
  private final Tree myTree;
  private final U myRoot;

  protected FilteringTree(Tree tree, U root) {
    myTree = tree;
    myRoot = root;
  }

  protected abstract Class<U> getNodeClass();

  protected abstract U createNode(T obj);

  protected abstract Iterable<T> getChildren(T obj);

  protected abstract String getText(T obj);

  public Tree getTree() { return myTree; }

  public U getRoot() { return myRoot; }

  /**
   * Rebuilds the tree's nodes under the root from the objects, keeping only objects whose text contains [filter]
   * (ignoring case) or that have such descendants; an empty filter keeps all. The tree then shows the new nodes.
   */
  @SuppressWarnings("unchecked")
  public void refilter(String filter) {
    myRoot.removeAllChildren();
    addChildren(myRoot, (T)myRoot.getUserObject(), filter == null ? "" : filter.toLowerCase());
    myTree.setModel(new DefaultTreeModel(myRoot));
  }

  private boolean addChildren(U parent, T obj, String filter) {
    boolean any = false;
    for (T child : getChildren(obj)) {
      U node = createNode(child);
      boolean childMatches = addChildren(node, child, filter);
      String text = getText(child);
      if (childMatches || filter.isEmpty() || (text != null && text.toLowerCase().contains(filter))) {
        parent.add(node);
        any = true;
      }
    }
    return any;
  }
}
