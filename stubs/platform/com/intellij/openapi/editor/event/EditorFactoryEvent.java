// Stand-in for the IDE platform: an editor made or freed by the editor factory.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;

import java.util.EventObject;

public class EditorFactoryEvent extends EventObject {
  private final Editor myEditor;

  public EditorFactoryEvent(EditorFactory editorFactory, Editor editor) {
    super(editorFactory);
    myEditor = editor;
  }

  public EditorFactory getFactory() {
    return (EditorFactory)getSource();
  }

  public Editor getEditor() {
    return myEditor;
  }
}
