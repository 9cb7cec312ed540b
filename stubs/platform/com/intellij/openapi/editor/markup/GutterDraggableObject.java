// Stand-in for the IDE platform: a gutter icon that can be dragged; remove() is called when it is dropped away.
package com.intellij.openapi.editor.markup;

public interface GutterDraggableObject {
  void remove();
}
