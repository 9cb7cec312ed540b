// Stand-in for the IDE platform: one thread's call stack of a suspended program.
package com.intellij.xdebugger.frame;

import javax.swing.Icon;

public abstract class XExecutionStack {
  private final String myDisplayName;
  private final Icon myIcon;

  protected XExecutionStack(String displayName) {
    this(displayName, null);
  }

  protected XExecutionStack(String displayName, Icon icon) {
    myDisplayName = displayName;
    myIcon = icon;
  }

  public final String getDisplayName() {
    return myDisplayName;
  }

  public final Icon getIcon() {
    return myIcon;
  }

  public abstract XStackFrame getTopFrame();
}
