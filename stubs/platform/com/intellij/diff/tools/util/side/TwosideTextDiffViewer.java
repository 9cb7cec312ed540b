// Stand-in for the IDE platform: a diff shown in two text editors side by side, one of them the current one.
package com.intellij.diff.tools.util.side;

import com.intellij.diff.FrameDiffTool;
import com.intellij.diff.util.Side;
import com.intellij.openapi.editor.ex.EditorEx;

public class TwosideTextDiffViewer implements FrameDiffTool.DiffViewer {
  private final EditorEx myEditor1;
  private final EditorEx myEditor2;
  private Side myCurrentSide = Side.RIGHT;

  public TwosideTextDiffViewer(EditorEx editor1, EditorEx editor2) {
    myEditor1 = editor1;
    myEditor2 = editor2;
  }

  public EditorEx getEditor(Side side) { return side.select(myEditor1, myEditor2); }

  public Side getCurrentSide() { return myCurrentSide; }

  public void setCurrentSide(Side side) { myCurrentSide = side; }

  public EditorEx getCurrentEditor() { return getEditor(myCurrentSide); }
}
