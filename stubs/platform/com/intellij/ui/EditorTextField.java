// Stand-in for the IDE platform: a text field backed by an editor.
package com.intellij.ui;

import javax.swing.JPanel;

public class EditorTextField extends JPanel {
  private com.intellij.openapi.editor.Editor myEditor;

  public EditorTextField() {}

  /** The editor behind the field; null until the field has made one. */
  public com.intellij.openapi.editor.Editor getEditor() {
    return myEditor;
  }
}
