// Stand-in for the IDE platform: the tree node of a value: its icon and presentation.
package com.intellij.xdebugger.frame;

import com.intellij.xdebugger.frame.presentation.XValuePresentation;

import javax.swing.Icon;

public interface XValueNode extends org.jetbrains.concurrency.Obsolescent {
  void setPresentation(Icon icon, XValuePresentation presentation, boolean hasChildren);

  default void setPresentation(Icon icon, String type, String value, boolean hasChildren) {
  }

  @Override
  default boolean isObsolete() {
    return false;
  }
}
