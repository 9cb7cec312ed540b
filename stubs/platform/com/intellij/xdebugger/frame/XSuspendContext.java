// Stand-in for the IDE platform: the state shown while a debugged program is suspended: its stacks.
package com.intellij.xdebugger.frame;

public abstract class XSuspendContext {
  public XExecutionStack getActiveExecutionStack() {
    return null;
  }

  public XExecutionStack[] getExecutionStacks() {
    XExecutionStack active = getActiveExecutionStack();
    return active == null ? new XExecutionStack[0] : new XExecutionStack[]{active};
  }
}
