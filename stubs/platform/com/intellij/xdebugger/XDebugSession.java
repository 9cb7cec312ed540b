// Stand-in for the IDE platform: one run of a program under the debugger.
package com.intellij.xdebugger;

public interface XDebugSession {
  com.intellij.openapi.actionSystem.DataKey<XDebugSession> DATA_KEY = com.intellij.openapi.actionSystem.DataKey.create("XDebugSessionTab.XDebugSession");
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

  default com.intellij.execution.ui.ConsoleView getConsoleView() {
    return null;
  }

  default com.intellij.execution.configurations.RunProfile getRunProfile() {
    return null;
  }

  default boolean isStopped() {
    return false;
  }

  default void setPauseActionSupported(boolean isSupported) {
  }

  /** Tells the user of an error of the debugged program or the connection. */
  default void reportError(String message) {
    System.err.println("Debugger: " + message);
  }

  default com.intellij.xdebugger.frame.XSuspendContext getSuspendContext() {
    return null;
  }

  default com.intellij.xdebugger.frame.XStackFrame getCurrentStackFrame() {
    com.intellij.xdebugger.frame.XSuspendContext context = getSuspendContext();
    com.intellij.xdebugger.frame.XExecutionStack stack = context == null ? null : context.getActiveExecutionStack();
    return stack == null ? null : stack.getTopFrame();
  }

  default XSourcePosition getCurrentPosition() {
    com.intellij.xdebugger.frame.XStackFrame frame = getCurrentStackFrame();
    return frame == null ? null : frame.getSourcePosition();
  }

  /** The program stopped at a position (a step ended or it was paused). */
  default void positionReached(com.intellij.xdebugger.frame.XSuspendContext suspendContext) {
  }

  /** The program hit the breakpoint; false when it should go on (the breakpoint only logs). */
  default boolean breakpointReached(com.intellij.xdebugger.breakpoints.XBreakpoint<?> breakpoint, String evaluatedLogExpression,
                                    com.intellij.xdebugger.frame.XSuspendContext suspendContext) {
    positionReached(suspendContext);
    return true;
  }

  default void resume() {
  }

  /** Stops the session and its process. */
  default void stop() {
    XDebugProcess process = getDebugProcess();
    if (process != null) process.stopAsync();
  }

  default void rebuildViews() {
  }

  default void updateBreakpointPresentation(com.intellij.xdebugger.breakpoints.XLineBreakpoint<?> breakpoint, javax.swing.Icon icon, String errorMessage) {
  }

  default void addSessionListener(XDebugSessionListener listener) {
  }

  /** Whether the program is stopped at a place (there is a suspend context). */
  default boolean isPaused() {
    return getSuspendContext() != null;
  }
}
