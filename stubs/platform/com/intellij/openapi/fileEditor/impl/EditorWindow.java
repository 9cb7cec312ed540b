// Stand-in for the IDE platform.
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.vfs.VirtualFile;

/** A tab group of editors. */
public class EditorWindow {
  public VirtualFile getSelectedFile() { return null; }

  public void setFilePinned(VirtualFile file, boolean pinned) { }

  public boolean isFilePinned(VirtualFile file) { return false; }

  public boolean isFileOpen(VirtualFile file) { return false; }
}
