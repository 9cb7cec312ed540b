// Stand-in for the IDE platform: shows the diffs of the changes of a changes view, one change at a time.
package com.intellij.openapi.vcs.changes;

import com.intellij.diff.FrameDiffTool;
import com.intellij.diff.editor.DiffEditorViewer;

import java.util.List;

public abstract class ChangeViewDiffRequestProcessor implements DiffEditorViewer {
  private FrameDiffTool.DiffViewer myActiveViewer;

  /** A change of the view, as the processor shows it. */
  public abstract static class Wrapper {
    public abstract Object getUserObject();
  }

  /** All changes of the view, in order. */
  public abstract List<? extends Wrapper> iterateAllChanges();

  /** The change shown now, or null. */
  public abstract Wrapper getCurrentChange();

  /** The viewer of the change shown now, or null. */
  public FrameDiffTool.DiffViewer getActiveViewer() { return myActiveViewer; }

  protected void setActiveViewer(FrameDiffTool.DiffViewer viewer) { myActiveViewer = viewer; }
}
