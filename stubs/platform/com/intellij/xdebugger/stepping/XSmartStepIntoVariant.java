// Stand-in for the IDE platform: one of the calls on a line that "smart step into" can enter.
package com.intellij.xdebugger.stepping;

public abstract class XSmartStepIntoVariant {
  public abstract String getText();
}
