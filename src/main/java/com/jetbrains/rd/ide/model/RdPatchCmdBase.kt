/*
 * Holds the seven fields shared by the command start and finish markers. It gives every subclass
 * value equality, hashing and a readable toString over all of those fields.
 */
package com.jetbrains.rd.ide.model

/**
 * Common fields of a command boundary sent between the two ends for undo; a transparent command
 * carries only its id, name and meta.
 */
abstract class RdPatchCmdBase (
    val commandId: Long,
    val commandProjectId: RdProjectId?,
    val groupId: RdCmdGroupId?,
    val commandName: RdCommandName?,
    val confirmationPolicy: RdUndoConfirmationPolicy,
    val isTransparent: Boolean,
    val commandMeta: List<RdUndoMeta>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an RdPatchCmdStart and an RdPatchCmdFinish with
        // identical fields are never equal.
        if (other == null || other.javaClass != this.javaClass) return false
        other as RdPatchCmdBase
        // commandMeta is compared as a List, so element order matters.
        return commandId == other.commandId && commandProjectId == other.commandProjectId && groupId == other.groupId &&
            commandName == other.commandName && confirmationPolicy == other.confirmationPolicy &&
            isTransparent == other.isTransparent && commandMeta == other.commandMeta
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + commandId.hashCode()
        // Each nullable field adds 0 when null, so a null project and one whose hash is 0 land in
        // the same bucket.
        __r = __r*31 + (commandProjectId?.hashCode() ?: 0)
        __r = __r*31 + (groupId?.hashCode() ?: 0)
        __r = __r*31 + (commandName?.hashCode() ?: 0)
        __r = __r*31 + confirmationPolicy.hashCode()
        __r = __r*31 + isTransparent.hashCode()
        __r = __r*31 + commandMeta.hashCode()
        return __r
    }

    /**
     * Uses the runtime class's simple name, so each subclass prints under its own name.
     */
    override fun toString() = "${javaClass.simpleName}(commandId=$commandId, project=$commandProjectId, groupId=$groupId, name=$commandName, policy=$confirmationPolicy, transparent=$isTransparent, meta=$commandMeta)"
}
