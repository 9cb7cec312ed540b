// Stand-in for the IDE platform.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.messages.Topic;

public interface FileEditorManagerListener extends java.util.EventListener {
  Topic<FileEditorManagerListener> FILE_EDITOR_MANAGER = new Topic<>("file editor events", FileEditorManagerListener.class);

  default void fileOpened(FileEditorManager source, VirtualFile file) { }
  default void fileClosed(FileEditorManager source, VirtualFile file) { }
  default void selectionChanged(FileEditorManagerEvent event) { }

  interface Before extends java.util.EventListener {
    Topic<Before> FILE_EDITOR_MANAGER = new Topic<>("file editor before events", Before.class);

    default void beforeFileOpened(FileEditorManager source, VirtualFile file) { }
    default void beforeFileClosed(FileEditorManager source, VirtualFile file) { }
  }
}
