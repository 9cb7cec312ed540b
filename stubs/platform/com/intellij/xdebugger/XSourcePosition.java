// Stand-in for the IDE platform: a place in a file the debugger shows (line and offset).
package com.intellij.xdebugger;

import com.intellij.openapi.vfs.VirtualFile;

public interface XSourcePosition {
  int getLine();

  int getOffset();

  VirtualFile getFile();

  default com.intellij.pom.Navigatable createNavigatable(com.intellij.openapi.project.Project project) {
    com.intellij.openapi.fileEditor.OpenFileDescriptor descriptor = new com.intellij.openapi.fileEditor.OpenFileDescriptor(project, getFile(), getOffset());
    return descriptor::navigate;
  }
}
