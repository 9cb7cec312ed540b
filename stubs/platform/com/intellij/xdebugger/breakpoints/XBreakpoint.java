// Stand-in for the IDE platform: a debugger breakpoint, on or off, with its settings.
package com.intellij.xdebugger.breakpoints;

import com.intellij.xdebugger.XSourcePosition;

public interface XBreakpoint<P> {
  /** Breakpoints made outside a breakpoint manager have no registered type. */
  default XBreakpointType<?, P> getType() {
    return null;
  }

  default boolean isEnabled() {
    return true;
  }

  default void setEnabled(boolean enabled) {
  }

  default XSourcePosition getSourcePosition() {
    return null;
  }

  default P getProperties() {
    return null;
  }

  /** Breakpoints made outside a breakpoint manager stop all threads and keep no settings. */
  default SuspendPolicy getSuspendPolicy() {
    return SuspendPolicy.ALL;
  }

  default void setSuspendPolicy(SuspendPolicy policy) {
  }

  default com.intellij.xdebugger.XExpression getConditionExpression() {
    return null;
  }

  default void setConditionExpression(com.intellij.xdebugger.XExpression condition) {
  }

  default com.intellij.xdebugger.XExpression getLogExpressionObject() {
    return null;
  }
}
