// Stand-in for the IDE platform: what paints a highlighter's icon in the gutter; may be dragged.
package com.intellij.openapi.editor.markup;

public abstract class GutterIconRenderer {
  /** What dragging the icon moves, or null when it can't be dragged. */
  public GutterDraggableObject getDraggableObject() {
    return null;
  }
}
