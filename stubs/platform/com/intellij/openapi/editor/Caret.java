// Stand-in for the IDE platform: one caret of an editor, with its selection.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;

public interface Caret extends UserDataHolder {
  Editor getEditor();

  int getOffset();

  LogicalPosition getLogicalPosition();

  VisualPosition getVisualPosition();

  void moveToOffset(int offset);

  int getSelectionStart();

  int getSelectionEnd();

  void setSelection(int startOffset, int endOffset);

  void setSelection(VisualPosition startPosition, int startOffset, VisualPosition endPosition, int endOffset);
}
