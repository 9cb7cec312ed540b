// Stand-in for the IDE platform: one run of a program under the debugger.
package com.intellij.xdebugger;

public interface XDebugSession {
  String getSessionName();

  /** Sessions made outside XDebuggerManager ignore muting. */
  default void setBreakpointMuted(boolean muted) {
  }

  /** Sessions made outside XDebuggerManager may have no project, process or view. */
  default com.intellij.openapi.project.Project getProject() {
    return null;
  }

  default XDebugProcess getDebugProcess() {
    return null;
  }

  default com.intellij.execution.ui.RunContentDescriptor getRunContentDescriptor() {
    return null;
  }
}
