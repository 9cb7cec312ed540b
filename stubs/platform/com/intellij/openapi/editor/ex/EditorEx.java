// Stand-in for the IDE platform: an editor with its extended operations.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.vfs.VirtualFile;

public interface EditorEx extends Editor {
  VirtualFile getVirtualFile();

  /** Re-reads the editor settings from the code style. */
  void reinitSettings();
}
