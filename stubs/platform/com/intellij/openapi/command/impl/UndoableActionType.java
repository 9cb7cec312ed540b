// Stand-in for the IDE platform: kind of an undoable action inside a command.
package com.intellij.openapi.command.impl;

public enum UndoableActionType {
  START_MARK, FINISH_MARK, MENTION_ONLY, EDITOR_CHANGE, NON_UNDOABLE, GLOBAL, OTHER
}
