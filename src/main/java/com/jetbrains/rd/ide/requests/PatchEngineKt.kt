/*
 * Helpers that run a block inside an accumulating session and close it through use.
 * sendAccumulated sends on close and returns the block's result, while recordChanges does not send
 * and returns the accumulated patch.
 */
@file:JvmName("PatchEngineKt")

package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdPatch

import org.jetbrains.annotations.ApiStatus

inline fun <T> PatchEngine.sendAccumulated(description: String, block: (ChangeScope) -> T): T =
    openAccumulatingSession(sendOnClose = true, description).use {
        block(it.session.changeScope)
    }

@ApiStatus.Internal
inline fun PatchEngine.recordChanges(description: String, block: (ChangeScope) -> Unit): RdPatch? =
    openAccumulatingSession(sendOnClose = false, description).use {
        block(it.session.changeScope)
        // The patch is read inside use, before the token is closed.
        it.session.patch
    }
