// Stand-in for the IDE platform: one run of a program under the debugger.
package com.intellij.xdebugger;

public interface XDebugSession {
  String getSessionName();
}
