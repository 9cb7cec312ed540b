// Stand-in for the IDE platform: a gutter icon that can be dragged; remove() is called when it is dropped away, copy() when it is dropped with the copy action.
package com.intellij.openapi.editor.markup;

public interface GutterDraggableObject {
  void remove();

  /** Copies the mark to [line] of [file] (null: the same file) with the drop action; false when it can't be. */
  default boolean copy(int line, com.intellij.openapi.vfs.VirtualFile file, int dropAction) { return false; }
}
