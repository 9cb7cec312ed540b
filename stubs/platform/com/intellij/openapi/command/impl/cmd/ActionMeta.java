// Stand-in for the IDE platform: what one undoable action of a command touched.
package com.intellij.openapi.command.impl.cmd;

import com.intellij.openapi.command.impl.UndoableActionType;
import com.intellij.openapi.command.undo.DocumentReference;

public final class ActionMeta {
  private final UndoableActionType type;
  private final DocumentReference[] affectedDocuments;
  private final boolean global;

  private ActionMeta(UndoableActionType type, DocumentReference[] affectedDocuments, boolean global) {
    this.type = type; this.affectedDocuments = affectedDocuments; this.global = global;
  }

  public static ActionMeta create(UndoableActionType type, DocumentReference[] affectedDocuments, boolean global) {
    return new ActionMeta(type, affectedDocuments, global);
  }

  public UndoableActionType type() { return type; }
  public DocumentReference[] affectedDocuments() { return affectedDocuments; }
  public boolean isGlobal() { return global; }
}
