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

  /** Where the caret is now. */
  public com.intellij.openapi.editor.LogicalPosition getNewPosition() {
    return myCaret == null ? new com.intellij.openapi.editor.LogicalPosition(0, 0) : myCaret.getLogicalPosition();
  }

  public com.intellij.openapi.editor.Caret getCaret() {
    return myCaret;
  }
}
