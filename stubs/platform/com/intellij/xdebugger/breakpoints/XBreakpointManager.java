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

  private final java.util.List<XBreakpoint<?>> myBreakpoints = new java.util.concurrent.CopyOnWriteArrayList<>();
  private final java.util.List<XBreakpointListener<XBreakpoint<?>>> myListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  public XBreakpoint<?>[] getAllBreakpoints() {
    return myBreakpoints.toArray(new XBreakpoint<?>[0]);
  }

  /** Adds a breakpoint of the type on the line (0-based) of the file and tells the listeners. */
  public <P extends XBreakpointProperties> XLineBreakpoint<P> addLineBreakpoint(XLineBreakpointType<P> type, String fileUrl, int line, P properties) {
    XLineBreakpoint<P> breakpoint = new LineBreakpoint<>(type, fileUrl, line, properties);
    myBreakpoints.add(breakpoint);
    for (XBreakpointListener<XBreakpoint<?>> listener : myListeners) listener.breakpointAdded(breakpoint);
    return breakpoint;
  }

  public void removeBreakpoint(XBreakpoint<?> breakpoint) {
    if (!myBreakpoints.remove(breakpoint)) return;
    for (XBreakpointListener<XBreakpoint<?>> listener : myListeners) listener.breakpointRemoved(breakpoint);
  }

  /** Tells the listeners that the breakpoint's settings changed. */
  public void fireBreakpointChanged(XBreakpoint<?> breakpoint) {
    for (XBreakpointListener<XBreakpoint<?>> listener : myListeners) listener.breakpointChanged(breakpoint);
  }

  public void addBreakpointListener(XBreakpointListener<XBreakpoint<?>> listener, com.intellij.openapi.Disposable parentDisposable) {
    myListeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> myListeners.remove(listener));
  }

  /**
   * These line breakpoints keep the interface's null source position, unlike the platform's, which
   * derive a position from the file URL and line.
   */
  private final class LineBreakpoint<P extends XBreakpointProperties> implements XLineBreakpoint<P> {
    private final XLineBreakpointType<P> myType;
    private final String myFileUrl;
    private final int myLine;
    private final P myProperties;
    private volatile boolean myEnabled = true;
    private volatile SuspendPolicy mySuspendPolicy = SuspendPolicy.ALL;
    private volatile com.intellij.xdebugger.XExpression myCondition;

    LineBreakpoint(XLineBreakpointType<P> type, String fileUrl, int line, P properties) {
      myType = type;
      myFileUrl = fileUrl;
      myLine = line;
      myProperties = properties;
    }

    @Override public XBreakpointType<?, P> getType() { return myType; }
    @Override public int getLine() { return myLine; }
    @Override public String getFileUrl() { return myFileUrl; }
    @Override public P getProperties() { return myProperties; }
    @Override public boolean isEnabled() { return myEnabled; }
    @Override public SuspendPolicy getSuspendPolicy() { return mySuspendPolicy; }
    @Override public com.intellij.xdebugger.XExpression getConditionExpression() { return myCondition; }

    @Override public void setEnabled(boolean enabled) {
      if (myEnabled == enabled) return;
      myEnabled = enabled;
      fireBreakpointChanged(this);
    }

    @Override public void setSuspendPolicy(SuspendPolicy policy) {
      mySuspendPolicy = policy;
      fireBreakpointChanged(this);
    }

    @Override public void setConditionExpression(com.intellij.xdebugger.XExpression condition) {
      myCondition = condition;
      fireBreakpointChanged(this);
    }
  }
}
