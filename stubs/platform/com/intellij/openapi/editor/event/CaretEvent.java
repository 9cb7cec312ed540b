// Stand-in for the IDE platform: a caret move in an editor.
package com.intellij.openapi.editor.event;

import java.util.EventObject;

public class CaretEvent extends EventObject {
  public CaretEvent(Object editor) {
    super(editor);
  }
}
