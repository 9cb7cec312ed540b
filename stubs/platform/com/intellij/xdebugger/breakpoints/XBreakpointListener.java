// Stand-in for the IDE platform: hears breakpoints added, removed and changed in a project.
package com.intellij.xdebugger.breakpoints;

import java.util.EventListener;

public interface XBreakpointListener<B extends XBreakpoint<?>> extends EventListener {
  default void breakpointAdded(B breakpoint) {
  }

  default void breakpointRemoved(B breakpoint) {
  }

  default void breakpointChanged(B breakpoint) {
  }
}
