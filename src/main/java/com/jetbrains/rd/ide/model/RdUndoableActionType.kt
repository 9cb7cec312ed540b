package com.jetbrains.rd.ide.model

/** Kind of an undoable action inside a command. */
enum class RdUndoableActionType {
    START_MARK,
    FINISH_MARK,
    MENTION_ONLY,
    EDITOR_CHANGE,
    NON_UNDOABLE,
    GLOBAL,
    OTHER;

    companion object
}
