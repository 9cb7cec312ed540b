// Stand-in for the IDE platform: a custom element shown inside an editor's text, drawn by its renderer.
package com.intellij.openapi.editor;

public interface Inlay<T> {
  Editor getEditor();

  T getRenderer();
}
