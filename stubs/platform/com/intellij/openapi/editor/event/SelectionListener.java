// Stand-in for the IDE platform: listener of selection changes in an editor.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

public interface SelectionListener extends EventListener {
  default void selectionChanged(SelectionEvent e) {
  }
}
