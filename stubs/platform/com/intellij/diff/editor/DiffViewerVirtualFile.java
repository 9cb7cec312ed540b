// Stand-in for the IDE platform: an in-memory file that an editor tab of a diff is opened on.
package com.intellij.diff.editor;

import com.intellij.testFramework.LightVirtualFile;

public abstract class DiffViewerVirtualFile extends LightVirtualFile {
  protected DiffViewerVirtualFile(String name) {
    super(name);
  }

  @Override
  public boolean isWritable() { return false; }
}
