// Stand-in for the IDE platform: listener of changes of the shown part of an editor.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

public interface VisibleAreaListener extends EventListener {
  void visibleAreaChanged(VisibleAreaEvent e);
}
