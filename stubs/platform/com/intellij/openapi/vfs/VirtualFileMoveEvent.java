// Stand-in for the IDE platform.
package com.intellij.openapi.vfs;

public class VirtualFileMoveEvent extends VirtualFileEvent {
  private final VirtualFile myOldParent;
  private final VirtualFile myNewParent;
  public VirtualFileMoveEvent(Object requestor, VirtualFile file, VirtualFile oldParent, VirtualFile newParent) {
    // Likewise never reports a refresh, even for a null requestor.
    super(requestor, file, newParent, false);
    myOldParent = oldParent;
    myNewParent = newParent;
  }
  public VirtualFile getOldParent() { return myOldParent; }
  public VirtualFile getNewParent() { return myNewParent; }
}
