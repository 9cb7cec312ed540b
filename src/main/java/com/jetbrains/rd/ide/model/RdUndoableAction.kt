package com.jetbrains.rd.ide.model

/** One undoable action: its kind and the files it touches (null when none). */
data class RdUndoableAction (
    val actionType: RdUndoableActionType,
    val affectedFiles: List<RdFileId>?,
    val isGlobal: Boolean
)
