// Stand-in for the IDE platform: a file editor showing the file's text in an editor.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.Editor;

public interface TextEditor extends FileEditor, Disposable {
  Editor getEditor();

  @Override
  default void dispose() {
  }
}
