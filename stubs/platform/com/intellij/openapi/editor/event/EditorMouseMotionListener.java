// Stand-in for the IDE platform: hears the mouse move over an editor.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

public interface EditorMouseMotionListener extends EventListener {
  default void mouseMoved(EditorMouseEvent e) {
  }

  default void mouseDragged(EditorMouseEvent e) {
  }
}
