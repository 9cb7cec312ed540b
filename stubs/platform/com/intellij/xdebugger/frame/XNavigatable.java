// Stand-in for the IDE platform: receives the source position a value navigates to.
package com.intellij.xdebugger.frame;

import com.intellij.xdebugger.XSourcePosition;

public interface XNavigatable {
  void setSourcePosition(XSourcePosition sourcePosition);
}
