// Stand-in for the IDE platform: the local disk as a virtual file system.
package com.intellij.openapi.vfs;

import com.intellij.openapi.application.ApplicationManager;

import java.io.File;
import java.nio.file.Path;

public abstract class LocalFileSystem extends VirtualFileSystem {
  public static final String PROTOCOL = "file";
  public static final String PROTOCOL_PREFIX = "file://";

  public static LocalFileSystem getInstance() {
    return ApplicationManager.getApplication().getService(LocalFileSystem.class);
  }

  @Override
  public String getProtocol() {
    return PROTOCOL;
  }

  public VirtualFile findFileByIoFile(File file) {
    return findFileByPath(file.getAbsolutePath());
  }

  /**
   * Skips the refresh here and only looks up the path, unlike the platform, which refreshes the
   * file's state from disk first.
   */
  public VirtualFile refreshAndFindFileByIoFile(File file) {
    return findFileByIoFile(file);
  }

  public VirtualFile findFileByNioFile(Path path) {
    return findFileByPath(path.toAbsolutePath().toString());
  }

  private final java.util.List<VirtualFileListener> myListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  public void addVirtualFileListener(VirtualFileListener listener) {
    myListeners.add(listener);
  }

  public void removeVirtualFileListener(VirtualFileListener listener) {
    myListeners.remove(listener);
  }

  /** Tells the listeners that the content of the file was written by the requestor. */
  public void fireContentsChanged(Object requestor, VirtualFile file) {
    VirtualFileEvent event = new VirtualFileEvent(requestor, file, file.getParent(), false);
    for (VirtualFileListener listener : myListeners) listener.contentsChanged(event);
  }

  public void fireFileCreated(Object requestor, VirtualFile file) {
    VirtualFileEvent event = new VirtualFileEvent(requestor, file, file.getParent(), false);
    for (VirtualFileListener listener : myListeners) listener.fileCreated(event);
  }

  public void fireBeforeFileDeletion(Object requestor, VirtualFile file) {
    VirtualFileEvent event = new VirtualFileEvent(requestor, file, file.getParent(), false);
    for (VirtualFileListener listener : myListeners) listener.beforeFileDeletion(event);
  }

  public void fireFileDeleted(Object requestor, VirtualFile file, VirtualFile parent) {
    VirtualFileEvent event = new VirtualFileEvent(requestor, file, parent, false);
    for (VirtualFileListener listener : myListeners) listener.fileDeleted(event);
  }
}
