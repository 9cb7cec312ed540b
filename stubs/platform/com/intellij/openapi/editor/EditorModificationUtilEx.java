// Stand-in for the IDE platform: editor position helpers.
package com.intellij.openapi.editor;

public final class EditorModificationUtilEx {
  private EditorModificationUtilEx() {
  }

  /** How many columns the position lies past the place of the offset (past the line end, in virtual space). */
  public static int calcAfterLineEnd(Editor editor, int offset, LogicalPosition logicalPosition, VisualPosition visualPosition) {
    return logicalPosition.column - editor.offsetToLogicalPosition(offset).column;
  }
}
