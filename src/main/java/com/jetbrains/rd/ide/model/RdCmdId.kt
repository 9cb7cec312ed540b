package com.jetbrains.rd.ide.model

/** Id of a command item within a patch. */
class RdCmdId : RdPatchItemId() {
    override fun equals(other: Any?) = other is RdCmdId
    override fun hashCode() = 0
}
