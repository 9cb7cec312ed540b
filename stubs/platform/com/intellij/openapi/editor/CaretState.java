// Stand-in for the IDE platform: a caret position and selection to set on an editor.
package com.intellij.openapi.editor;

public final class CaretState {
  private final LogicalPosition myCaretPosition;
  private final int myVisualColumnAdjustment;
  private final LogicalPosition mySelectionStart;
  private final LogicalPosition mySelectionEnd;

  public CaretState(LogicalPosition position, int visualColumnAdjustment, LogicalPosition start, LogicalPosition end) {
    myCaretPosition = position;
    myVisualColumnAdjustment = visualColumnAdjustment;
    mySelectionStart = start;
    mySelectionEnd = end;
  }

  public LogicalPosition getCaretPosition() { return myCaretPosition; }
  public int getVisualColumnAdjustment() { return myVisualColumnAdjustment; }
  public LogicalPosition getSelectionStart() { return mySelectionStart; }
  public LogicalPosition getSelectionEnd() { return mySelectionEnd; }
}
