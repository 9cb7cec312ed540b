// Stand-in for the IDE platform: what a tree view keeps for one node.
package com.intellij.ide.util.treeView;

public abstract class NodeDescriptor<E> {
  /** The element the node shows, or null. */
  public E getElement() {
    return null;
  }

  /** Nodes of a lower weight come first (when a weight-based comparator sorts them). */
  public int getWeight() {
    return 0;
  }

  /** Whether the tree expands the node by itself. */
  public boolean isAutoExpandNode() {
    return false;
  }
}
