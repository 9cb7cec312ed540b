// Stand-in for the IDE platform.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.util.UserDataHolder;

/** An editor open on a file. */
public interface FileEditor extends UserDataHolder {
  /**
   * These methods have default bodies in this stub; the platform interface leaves getComponent,
   * getName and isValid abstract.
   */
  default javax.swing.JComponent getComponent() { return null; }
  default String getName() { return ""; }
  default com.intellij.openapi.vfs.VirtualFile getFile() { return null; }
  default javax.swing.JComponent getPreferredFocusedComponent() { return getComponent(); }
  default boolean isValid() { return true; }
  default void selectNotify() { }
  default void deselectNotify() { }
  default void addPropertyChangeListener(java.beans.PropertyChangeListener listener) { }
  default void removePropertyChangeListener(java.beans.PropertyChangeListener listener) { }
}
