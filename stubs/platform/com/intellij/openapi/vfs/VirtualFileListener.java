// Stand-in for the IDE platform.
package com.intellij.openapi.vfs;

/** Told about changes of files of a file system. */
public interface VirtualFileListener extends java.util.EventListener {
  default void propertyChanged(VirtualFilePropertyEvent event) { }
  default void contentsChanged(VirtualFileEvent event) { }
  default void fileCreated(VirtualFileEvent event) { }
  default void fileDeleted(VirtualFileEvent event) { }
  default void fileMoved(VirtualFileMoveEvent event) { }
  default void fileCopied(VirtualFileCopyEvent event) { fileCreated(event); }
  default void beforePropertyChange(VirtualFilePropertyEvent event) { }
  default void beforeContentsChange(VirtualFileEvent event) { }
  default void beforeFileDeletion(VirtualFileEvent event) { }
  default void beforeFileMovement(VirtualFileMoveEvent event) { }
}
