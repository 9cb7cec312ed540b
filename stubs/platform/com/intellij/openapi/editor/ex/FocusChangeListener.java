// Stand-in for the IDE platform: listener of an editor getting or losing focus.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Editor;

public interface FocusChangeListener {
  default void focusGained(Editor editor) {
  }

  default void focusLost(Editor editor) {
  }
}
