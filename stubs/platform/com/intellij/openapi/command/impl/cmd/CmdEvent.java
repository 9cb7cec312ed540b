// Stand-in for the IDE platform: the start or finish of a command, as seen by undo.
package com.intellij.openapi.command.impl.cmd;

import com.intellij.openapi.command.UndoConfirmationPolicy;
import com.intellij.openapi.command.impl.CommandId;
import com.intellij.openapi.project.Project;

public final class CmdEvent {
  private final CommandId id;
  private final Project project;
  private final String name;
  private final Object groupId;
  private final UndoConfirmationPolicy confirmationPolicy;
  private final boolean transparent;
  private final boolean foreign;
  private final CmdMeta meta;

  private CmdEvent(CommandId id, Project project, String name, Object groupId, UndoConfirmationPolicy confirmationPolicy,
                   boolean transparent, boolean foreign, CmdMeta meta) {
    this.id = id; this.project = project; this.name = name; this.groupId = groupId;
    this.confirmationPolicy = confirmationPolicy; this.transparent = transparent; this.foreign = foreign; this.meta = meta;
  }

  public static CmdEvent create(CommandId id, Project project, String name, Object groupId, UndoConfirmationPolicy confirmationPolicy,
                                boolean transparent, boolean foreign, CmdMeta meta) {
    return new CmdEvent(id, project, name, groupId, confirmationPolicy, transparent, foreign, meta);
  }

  /** A transparent command has no project, name or group, and the default policy. */
  public static CmdEvent createTransparent(CommandId id, boolean foreign, CmdMeta meta) {
    return new CmdEvent(id, null, null, null, UndoConfirmationPolicy.DEFAULT, true, foreign, meta);
  }

  public CommandId id() { return id; }
  public Project project() { return project; }
  public String name() { return name; }
  public Object groupId() { return groupId; }
  public UndoConfirmationPolicy confirmationPolicy() { return confirmationPolicy; }
  public boolean isTransparent() { return transparent; }
  public boolean isForeign() { return foreign; }
  public CmdMeta meta() { return meta; }
}
