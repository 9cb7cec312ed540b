package com.jetbrains.rd.ide.model

/**
 * A patch change that carries one command boundary (start or finish) for undo.
 */
data class RdCmdItem (
    val descriptor: RdPatchCmdBase
) : RdPatchItem()
