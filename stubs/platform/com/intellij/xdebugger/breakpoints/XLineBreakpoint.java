// Stand-in for the IDE platform: a debugger breakpoint on a line of a file.
package com.intellij.xdebugger.breakpoints;

public interface XLineBreakpoint<P> extends XBreakpoint<P> {
  int getLine();

  String getFileUrl();
}
