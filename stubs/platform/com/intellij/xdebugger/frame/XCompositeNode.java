// Stand-in for the IDE platform: a tree node that children are added to as they are computed.
package com.intellij.xdebugger.frame;

public interface XCompositeNode extends org.jetbrains.concurrency.Obsolescent {
  void addChildren(XValueChildrenList children, boolean last);

  default void setErrorMessage(String errorMessage) {
  }

  @Override
  default boolean isObsolete() {
    return false;
  }
}
