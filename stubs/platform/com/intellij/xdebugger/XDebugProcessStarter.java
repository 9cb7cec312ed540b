// Stand-in for the IDE platform: makes the debug process of a session being started.
package com.intellij.xdebugger;

import com.intellij.execution.ExecutionException;

public abstract class XDebugProcessStarter {
  public abstract XDebugProcess start(XDebugSession session) throws ExecutionException;
}
