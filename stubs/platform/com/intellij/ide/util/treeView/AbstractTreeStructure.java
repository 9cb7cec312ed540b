// Stand-in for the IDE platform: the elements of a tree, with their children and parents.
package com.intellij.ide.util.treeView;

public abstract class AbstractTreeStructure {
  public abstract Object getRootElement();

  public abstract Object[] getChildElements(Object element);

  public abstract Object getParentElement(Object element);

  public boolean isToBuildChildrenInBackground(Object element) {
    return false;
  }

  public boolean isAlwaysLeaf(Object element) {
    return false;
  }

  public void commit() {
  }

  public boolean hasSomethingToCommit() {
    return false;
  }
}
