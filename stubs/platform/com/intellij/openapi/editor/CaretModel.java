// Stand-in for the IDE platform: the carets of an editor.
package com.intellij.openapi.editor;

public interface CaretModel {
  /** The visual position of the primary caret. */
  VisualPosition getVisualPosition();
}
