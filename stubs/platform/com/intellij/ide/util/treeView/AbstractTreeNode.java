// Stand-in for the IDE platform: a node of a project-style tree, wrapping one value.
package com.intellij.ide.util.treeView;

public abstract class AbstractTreeNode<T> {
  private final T myValue;

  protected AbstractTreeNode(T value) {
    myValue = value;
  }

  public T getValue() {
    return myValue;
  }
}
