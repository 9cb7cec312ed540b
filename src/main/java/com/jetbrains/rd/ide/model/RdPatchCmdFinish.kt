package com.jetbrains.rd.ide.model

/**
 * The finish of a command, sent so the other end can group its undoable actions.
 */
class RdPatchCmdFinish (
    commandId: Long,
    commandProjectId: RdProjectId?,
    groupId: RdCmdGroupId?,
    commandName: RdCommandName?,
    confirmationPolicy: RdUndoConfirmationPolicy,
    isTransparent: Boolean,
    commandMeta: List<RdUndoMeta>
) : RdPatchCmdBase(commandId, commandProjectId, groupId, commandName, confirmationPolicy, isTransparent, commandMeta)
