// Stand-in for the IDE platform: a kind of breakpoint set on lines of files.
package com.intellij.xdebugger.breakpoints;

public abstract class XLineBreakpointType<P> extends XBreakpointType<XLineBreakpoint<P>, P> {
  protected XLineBreakpointType(String id, String title) {
    super(id, title);
  }

  /** Whether a breakpoint of this type can be put on the line; any line of a file by default. */
  public boolean canPutAt(com.intellij.openapi.vfs.VirtualFile file, int line, com.intellij.openapi.project.Project project) {
    return file != null && line >= 0;
  }
}
