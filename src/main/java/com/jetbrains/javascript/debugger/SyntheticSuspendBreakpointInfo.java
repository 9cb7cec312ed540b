/*
 * Holds an optional line breakpoint for a synthetic suspend; a null breakpoint marks the suspend
 * as skipped, and SKIP is a shared instance of that state.
 */
package com.jetbrains.javascript.debugger;

import com.intellij.xdebugger.breakpoints.XLineBreakpoint;

import org.jetbrains.annotations.Nullable;

public final class SyntheticSuspendBreakpointInfo {
  public static final SyntheticSuspendBreakpointInfo SKIP = new SyntheticSuspendBreakpointInfo(null);

  private final XLineBreakpoint<?> breakpoint;

  public SyntheticSuspendBreakpointInfo(@Nullable XLineBreakpoint<?> breakpoint) {
    this.breakpoint = breakpoint;
  }

  @Nullable
  public XLineBreakpoint<?> getBreakpoint() {
    return breakpoint;
  }

  public boolean isSkipped() {
    return breakpoint == null;
  }
}
