// Stand-in for the IDE platform: a change of a virtual file, as told to bulk listeners.
package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class VFileEvent {
  private final Object requestor;

  protected VFileEvent(Object requestor) {
    this.requestor = requestor;
  }

  public Object getRequestor() {
    return requestor;
  }

  public abstract VirtualFile getFile();

  public abstract String getPath();
}
