package com.jetbrains.rd.ide.model

/**
 * Undo data of a command for one project: the focused editor and the actions done.
 */
data class RdUndoMeta (
    val undoProjectId: RdProjectId?,
    val fileEditorId: RdFileEditorId?,
    val undoableActions: List<RdUndoableAction>,
    val isForcedGlobal: Boolean
)
