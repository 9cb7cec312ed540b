// Stand-in for the IDE platform: a caret move in an editor.
package com.intellij.openapi.editor.event;

import java.util.EventObject;

public class CaretEvent extends EventObject {
  private com.intellij.openapi.editor.Caret myCaret;

  public CaretEvent(Object editor) {
    super(editor);
  }

  public CaretEvent(Object editor, com.intellij.openapi.editor.Caret caret) {
    super(editor);
    myCaret = caret;
  }

  public com.intellij.openapi.editor.Caret getCaret() {
    return myCaret;
  }
}
