// Stand-in for the IDE platform: undo data of a command for one project.
package com.intellij.openapi.command.impl.cmd;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;
import java.util.List;

public final class UndoMeta {
  private final Project undoProject;
  private final FileEditor focusedEditor;
  private final List<ActionMeta> undoableActions;
  private final boolean forcedGlobal;

  private UndoMeta(Project undoProject, FileEditor focusedEditor, List<ActionMeta> undoableActions, boolean forcedGlobal) {
    this.undoProject = undoProject; this.focusedEditor = focusedEditor; this.undoableActions = undoableActions; this.forcedGlobal = forcedGlobal;
  }

  public static UndoMeta create(Project undoProject, FileEditor focusedEditor, List<ActionMeta> undoableActions, boolean forcedGlobal) {
    return new UndoMeta(undoProject, focusedEditor, undoableActions, forcedGlobal);
  }

  public Project undoProject() { return undoProject; }
  public FileEditor focusedEditor() { return focusedEditor; }
  public List<ActionMeta> undoableActions() { return undoableActions; }
  public boolean isForcedGlobal() { return forcedGlobal; }
}
