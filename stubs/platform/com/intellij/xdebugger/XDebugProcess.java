// Stand-in for the IDE platform: the debugger side of one debug session.
package com.intellij.xdebugger;

public abstract class XDebugProcess {
  private final XDebugSession mySession;

  protected XDebugProcess(XDebugSession session) {
    mySession = session;
  }

  public XDebugSession getSession() {
    return mySession;
  }

  public void sessionInitialized() {
  }
}
