// Stand-in for the IDE platform: a tree structure made of SimpleNodes.
package com.intellij.ui.treeStructure;

import com.intellij.ide.util.treeView.AbstractTreeStructure;

public abstract class SimpleTreeStructure extends AbstractTreeStructure {
  @Override
  public Object[] getChildElements(Object element) {
    return ((SimpleNode)element).getChildren();
  }

  @Override
  public Object getParentElement(Object element) {
    return ((SimpleNode)element).getParent();
  }

  /** The structure below a given root node. */
  public static class Impl extends SimpleTreeStructure {
    private final SimpleNode myRoot;

    public Impl(SimpleNode root) {
      myRoot = root;
    }

    @Override
    public Object getRootElement() {
      return myRoot;
    }
  }
}
