// Stand-in for the IDE platform: a line-marker renderer that reacts to the mouse and has a tooltip.
package com.intellij.openapi.editor.markup;

public interface ActiveGutterRenderer extends LineMarkerRenderer {
  default String getTooltipText() {
    return null;
  }

  /** Whether a click [e] in [editor]'s gutter is for this renderer. */
  default boolean canDoAction(com.intellij.openapi.editor.Editor editor, java.awt.event.MouseEvent e) {
    return true;
  }

  /** Acts on a click [e] in [editor]'s gutter. */
  void doAction(com.intellij.openapi.editor.Editor editor, java.awt.event.MouseEvent e);
}
