// Stand-in for the IDE platform: offers the calls of a line to step into.
package com.intellij.xdebugger.stepping;

import com.intellij.xdebugger.XSourcePosition;

import java.util.List;

public abstract class XSmartStepIntoHandler<V extends XSmartStepIntoVariant> {
  public abstract List<V> computeSmartStepVariants(XSourcePosition position);

  public abstract String getPopupTitle(XSourcePosition position);

  public void startStepInto(V variant) {
  }

  public void startStepInto(V variant, com.intellij.xdebugger.frame.XSuspendContext context) {
    startStepInto(variant);
  }
}
