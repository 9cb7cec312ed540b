// Stand-in for the IDE platform: an editor with its extended operations.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.vfs.VirtualFile;

public interface EditorEx extends Editor {
  VirtualFile getVirtualFile();

  /** The component above the text; editors of this stand-in that keep one override these. */
  default javax.swing.JComponent getHeaderComponent() {
    return null;
  }

  default void setHeaderComponent(javax.swing.JComponent header) {
  }

  /** Listens to mouse moves over the editor. */
  default void addEditorMouseMotionListener(com.intellij.openapi.editor.event.EditorMouseMotionListener listener) {
  }

  /** The syntax highlighter; editors of this stand-in keep none. */
  default com.intellij.openapi.editor.highlighter.EditorHighlighter getHighlighter() {
    return null;
  }

  /** Makes the editor read-only (a viewer) or editable. */
  default void setViewer(boolean isViewer) {
  }

  /** Re-reads the editor settings from the code style. */
  void reinitSettings();
}
