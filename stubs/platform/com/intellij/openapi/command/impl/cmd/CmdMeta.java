// Stand-in for the IDE platform: the undo data a command carries, one entry per project.
package com.intellij.openapi.command.impl.cmd;

import com.intellij.openapi.project.Project;
import java.util.List;

public final class CmdMeta {
  private final List<UndoMeta> undoMeta;

  private CmdMeta(List<UndoMeta> undoMeta) { this.undoMeta = undoMeta; }

  public static CmdMeta create(List<UndoMeta> undoMeta) { return new CmdMeta(List.copyOf(undoMeta)); }

  public List<UndoMeta> undoMeta() { return undoMeta; }

  /** The entry for the given project, or null when the command has none for it. */
  public UndoMeta undoMeta(Project project) {
    for (UndoMeta meta : undoMeta) {
      if (meta.undoProject() == project) return meta;
    }
    return null;
  }
}
