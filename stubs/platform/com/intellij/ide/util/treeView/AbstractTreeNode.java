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

  private AbstractTreeNode<?> myParent;

  /** The node's children; a node without any is a leaf. */
  public java.util.Collection<? extends AbstractTreeNode<?>> getChildren() {
    return java.util.List.of();
  }

  public AbstractTreeNode<?> getParent() {
    return myParent;
  }

  public void setParent(AbstractTreeNode<?> parent) {
    myParent = parent;
  }

  /** The text the tree shows for the node: the value's text unless a subclass says otherwise. */
  public String getName() {
    return String.valueOf(myValue);
  }

  public boolean canNavigate() {
    return false;
  }

  public void navigate(boolean requestFocus) {
  }
}
