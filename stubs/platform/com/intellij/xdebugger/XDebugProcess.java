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

  public com.intellij.xdebugger.breakpoints.XBreakpointHandler<?>[] getBreakpointHandlers() {
    return new com.intellij.xdebugger.breakpoints.XBreakpointHandler<?>[0];
  }

  public abstract com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider getEditorsProvider();

  public com.intellij.xdebugger.stepping.XSmartStepIntoHandler<?> getSmartStepIntoHandler() {
    return null;
  }

  public void startPausing() {
  }

  public void startStepOver(com.intellij.xdebugger.frame.XSuspendContext context) {
  }

  public void startStepInto(com.intellij.xdebugger.frame.XSuspendContext context) {
  }

  public void startStepOut(com.intellij.xdebugger.frame.XSuspendContext context) {
  }

  public void resume(com.intellij.xdebugger.frame.XSuspendContext context) {
  }

  public void runToPosition(XSourcePosition position, com.intellij.xdebugger.frame.XSuspendContext context) {
  }

  public void stop() {
  }

  /** Stops the process; the promise is done once it has stopped. */
  public org.jetbrains.concurrency.Promise<?> stopAsync() {
    stop();
    return org.jetbrains.concurrency.Promises.resolvedPromise();
  }

  public com.intellij.xdebugger.evaluation.XDebuggerEvaluator getEvaluator() {
    com.intellij.xdebugger.frame.XStackFrame frame = mySession.getCurrentStackFrame();
    return frame == null ? null : frame.getEvaluator();
  }

  public boolean checkCanPerformCommands() {
    return true;
  }

  /**
   * Gives null here, where the platform's default builds a plain text console for the session's
   * project.
   */
  public com.intellij.execution.ui.ExecutionConsole createConsole() {
    return null;
  }

  public com.intellij.xdebugger.ui.XDebugTabLayouter createTabLayouter() {
    return new com.intellij.xdebugger.ui.XDebugTabLayouter();
  }

  public void registerAdditionalActions(com.intellij.openapi.actionSystem.DefaultActionGroup leftToolbar,
                                        com.intellij.openapi.actionSystem.DefaultActionGroup topToolbar,
                                        com.intellij.openapi.actionSystem.DefaultActionGroup settings) {
  }

  protected com.intellij.execution.process.ProcessHandler doGetProcessHandler() {
    return null;
  }

  /**
   * Passes null through here, where the platform substitutes a DefaultDebugProcessHandler.
   */
  public final com.intellij.execution.process.ProcessHandler getProcessHandler() {
    return doGetProcessHandler();
  }
}
