// Stand-in for the IDE platform: what a debugger offers the editor (here its quick evaluation handler).
package com.intellij.xdebugger.impl;

import com.intellij.xdebugger.impl.evaluate.quick.common.QuickEvaluateHandler;

public abstract class DebuggerSupport {
  public abstract QuickEvaluateHandler getQuickEvaluateHandler();
}
