// Stand-in for the IDE platform.
package com.intellij.openapi.vfs;

public class VirtualFileCopyEvent extends VirtualFileEvent {
  private final VirtualFile myOriginal;
  public VirtualFileCopyEvent(Object requestor, VirtualFile original, VirtualFile created) {
    // Always reports not from refresh here, though the platform treats a null requestor as a
    // refresh.
    super(requestor, created, created.getParent(), false);
    myOriginal = original;
  }
  public VirtualFile getOriginalFile() { return myOriginal; }
}
