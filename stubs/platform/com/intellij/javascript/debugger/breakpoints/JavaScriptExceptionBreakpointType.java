// Stand-in for the IDE platform: the JavaScript exception breakpoint type.
package com.intellij.javascript.debugger.breakpoints;

import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.breakpoints.XBreakpointType;

public class JavaScriptExceptionBreakpointType extends XBreakpointType<XBreakpoint<JavaScriptExceptionBreakpointProperties>, JavaScriptExceptionBreakpointProperties> {
  public JavaScriptExceptionBreakpointType() {
    super("javascript-exception", "JavaScript Exception Breakpoints");
  }
}
