// Stand-in for the IDE platform: a diff shown in one text editor.
package com.intellij.diff.tools.util.side;

import com.intellij.diff.FrameDiffTool;
import com.intellij.openapi.editor.ex.EditorEx;

public class OnesideTextDiffViewer implements FrameDiffTool.DiffViewer {
  private final EditorEx myEditor;

  public OnesideTextDiffViewer(EditorEx editor) { myEditor = editor; }

  public EditorEx getEditor() { return myEditor; }
}
