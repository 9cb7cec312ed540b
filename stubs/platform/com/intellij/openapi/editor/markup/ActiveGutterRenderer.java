// Stand-in for the IDE platform: a line-marker renderer that reacts to the mouse and has a tooltip.
package com.intellij.openapi.editor.markup;

public interface ActiveGutterRenderer extends LineMarkerRenderer {
  default String getTooltipText() {
    return null;
  }
}
