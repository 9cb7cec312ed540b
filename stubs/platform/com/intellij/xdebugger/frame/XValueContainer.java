// Stand-in for the IDE platform: a node of the variables tree that has children.
package com.intellij.xdebugger.frame;

public abstract class XValueContainer {
  public void computeChildren(XCompositeNode node) {
    node.addChildren(XValueChildrenList.EMPTY, true);
  }
}
