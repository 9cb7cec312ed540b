// Stand-in for the IDE platform: a place in a file the debugger shows (line and offset).
package com.intellij.xdebugger;

import com.intellij.openapi.vfs.VirtualFile;

public interface XSourcePosition {
  int getLine();

  int getOffset();

  VirtualFile getFile();
}
