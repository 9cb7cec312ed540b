// Stand-in for the IDE platform: the JavaScript line breakpoint type.
package com.intellij.javascript.debugger.breakpoints;

import com.intellij.xdebugger.breakpoints.XLineBreakpointType;

public class JavaScriptBreakpointType extends XLineBreakpointType<JavaScriptLineBreakpointProperties> {
  public JavaScriptBreakpointType() {
    super("javascript", "JavaScript Breakpoints");
  }
}
