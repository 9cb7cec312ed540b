/*
 * Describes the engine that owns the active patch. Callers read the current change scope, open or
 * close accumulating sessions, and may suspend until no patch is pending.
 */
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientSession

import org.jetbrains.annotations.ApiStatus

interface PatchEngine {
    val hasActivePatch: Boolean
    val currentChangeScope: ChangeScope

    @Deprecated("Avoid of using this method. To preserve event ordering consider migration of your feature to the request-response model.")
    suspend fun awaitNoPatches()

    @ApiStatus.Internal
    fun openAccumulatingSession(sendOnClose: Boolean, description: String, changeOriginator: ClientSession? = null): RdPatchEngine.ChangeAccumulatingSessionToken

    @ApiStatus.Internal
    fun closeCurrentSession(description: String)
}
