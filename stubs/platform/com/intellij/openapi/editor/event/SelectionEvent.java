// Stand-in for the IDE platform: a change of the selection in an editor.
package com.intellij.openapi.editor.event;

import java.util.EventObject;

public class SelectionEvent extends EventObject {
  public SelectionEvent(Object editor) {
    super(editor);
  }
}
