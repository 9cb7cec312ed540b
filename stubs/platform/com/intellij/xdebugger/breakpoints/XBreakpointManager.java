// Stand-in for the IDE platform: the breakpoints of a project, with one default breakpoint per type.
package com.intellij.xdebugger.breakpoints;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XBreakpointManager {
  private final Map<XBreakpointType<?, ?>, XBreakpoint<?>> myDefaultBreakpoints = new ConcurrentHashMap<>();

  @SuppressWarnings("unchecked")
  public <B extends XBreakpoint<?>> B getDefaultBreakpoint(XBreakpointType<B, ?> type) {
    return type == null ? null : (B)myDefaultBreakpoints.get(type);
  }

  public <B extends XBreakpoint<?>> void setDefaultBreakpoint(XBreakpointType<B, ?> type, B breakpoint) {
    myDefaultBreakpoints.put(type, breakpoint);
  }
}
