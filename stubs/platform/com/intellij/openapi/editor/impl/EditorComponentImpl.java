// Stand-in for the IDE platform: the Swing component an editor paints its text in.
package com.intellij.openapi.editor.impl;

import javax.swing.JComponent;

public class EditorComponentImpl extends JComponent {
  private final EditorImpl myEditor;

  public EditorComponentImpl(EditorImpl editor) {
    myEditor = editor;
  }

  public EditorImpl getEditor() {
    return myEditor;
  }
}
