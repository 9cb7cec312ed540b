// Stand-in for the IDE platform: the layout of a JavaScript debug session's tabs (scripts, console...).
package com.intellij.javascript.debugger.impl;

import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.ui.XDebugTabLayouter;

public class JSDebugTabLayouter extends XDebugTabLayouter {
  private final XDebugProcess myDebugProcess;

  public JSDebugTabLayouter(XDebugProcess debugProcess) {
    myDebugProcess = debugProcess;
  }

  public XDebugProcess getDebugProcess() {
    return myDebugProcess;
  }
}
