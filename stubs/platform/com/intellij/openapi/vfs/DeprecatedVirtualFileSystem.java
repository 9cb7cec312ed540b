// Stand-in for the IDE platform.
package com.intellij.openapi.vfs;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A file system that tells its own listeners about changes of its files. */
public abstract class DeprecatedVirtualFileSystem extends VirtualFileSystem {
  private final List<VirtualFileListener> myListeners = new CopyOnWriteArrayList<>();

  /**
   * Empty in this stub, so listeners hear only the fire calls below; the platform forwards bulk
   * file events to them.
   */
  protected void startEventPropagation() {
  }

  public void addVirtualFileListener(VirtualFileListener listener) {
    myListeners.add(listener);
  }

  public void removeVirtualFileListener(VirtualFileListener listener) {
    myListeners.remove(listener);
  }

  public void fireBeforeContentsChange(Object requestor, VirtualFile file) {
    VirtualFileEvent event = new VirtualFileEvent(requestor, file, file.getParent(), false);
    for (VirtualFileListener listener : myListeners) listener.beforeContentsChange(event);
  }

  public void fireContentsChanged(Object requestor, VirtualFile file, long oldModificationStamp) {
    VirtualFileEvent event = new VirtualFileEvent(requestor, file, file.getParent(), false);
    for (VirtualFileListener listener : myListeners) listener.contentsChanged(event);
  }

  /**
   * Throws here; in the platform this and the file operations below are abstract, for each file
   * system to implement.
   */
  protected void deleteFile(Object requestor, VirtualFile file) throws IOException {
    throw new UnsupportedOperationException("deleteFile is not supported by " + getProtocol());
  }

  protected void moveFile(Object requestor, VirtualFile file, VirtualFile newParent) throws IOException {
    throw new UnsupportedOperationException("moveFile is not supported by " + getProtocol());
  }

  protected void renameFile(Object requestor, VirtualFile file, String newName) throws IOException {
    throw new UnsupportedOperationException("renameFile is not supported by " + getProtocol());
  }

  public VirtualFile createChildFile(Object requestor, VirtualFile dir, String name) throws IOException {
    throw new UnsupportedOperationException("createChildFile is not supported by " + getProtocol());
  }

  public VirtualFile createChildDirectory(Object requestor, VirtualFile dir, String name) throws IOException {
    throw new UnsupportedOperationException("createChildDirectory is not supported by " + getProtocol());
  }

  public VirtualFile copyFile(Object requestor, VirtualFile file, VirtualFile newParent, String copyName) throws IOException {
    throw new UnsupportedOperationException("copyFile is not supported by " + getProtocol());
  }
}
