// Stand-in for the IDE platform.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.vfs.VirtualFile;

/**
 * This stub holds files only; the platform event also gives editors.
 */
public class FileEditorManagerEvent extends java.util.EventObject {
  private final VirtualFile myOldFile;
  private final VirtualFile myNewFile;

  public FileEditorManagerEvent(FileEditorManager source, VirtualFile oldFile, VirtualFile newFile) {
    super(source);
    myOldFile = oldFile;
    myNewFile = newFile;
  }

  public FileEditorManager getManager() { return (FileEditorManager)getSource(); }
  public VirtualFile getOldFile() { return myOldFile; }
  public VirtualFile getNewFile() { return myNewFile; }
}
