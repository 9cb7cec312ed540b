// Stand-in for the IDE platform.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.util.UserDataHolder;

/** An editor open on a file. */
public interface FileEditor extends UserDataHolder {
  default javax.swing.JComponent getComponent() { return null; }
  default String getName() { return ""; }
  default com.intellij.openapi.vfs.VirtualFile getFile() { return null; }
}
