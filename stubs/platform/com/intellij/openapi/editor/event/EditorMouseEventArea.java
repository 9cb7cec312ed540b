// Stand-in for the IDE platform: the part of an editor a mouse event happened in.
package com.intellij.openapi.editor.event;

public enum EditorMouseEventArea {
  EDITING_AREA,
  LINE_MARKERS_AREA
}
