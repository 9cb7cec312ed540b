// Stand-in for the IDE platform: a debugger breakpoint, on or off, with its settings.
package com.intellij.xdebugger.breakpoints;

import com.intellij.xdebugger.XSourcePosition;

public interface XBreakpoint<P> {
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
}
