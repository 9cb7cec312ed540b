// Stand-in for the IDE platform: a line marker renderer that says where in the gutter it paints.
package com.intellij.openapi.editor.markup;

public interface LineMarkerRendererEx extends LineMarkerRenderer {
  enum Position { LEFT, RIGHT, CUSTOM }

  Position getPosition();
}
