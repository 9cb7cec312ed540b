// Stand-in for the IDE platform: a kind of breakpoint (line, exception...), registered as an extension.
package com.intellij.xdebugger.breakpoints;

import com.intellij.openapi.extensions.ExtensionPointName;

public abstract class XBreakpointType<B extends XBreakpoint<P>, P> {
  public static final ExtensionPointName<XBreakpointType<?, ?>> EXTENSION_POINT_NAME = ExtensionPointName.create("com.intellij.xdebugger.breakpointType");

  private final String myId;
  private final String myTitle;

  protected XBreakpointType(String id, String title) {
    myId = id;
    myTitle = title;
  }

  public final String getId() {
    return myId;
  }

  public String getTitle() {
    return myTitle;
  }
}
