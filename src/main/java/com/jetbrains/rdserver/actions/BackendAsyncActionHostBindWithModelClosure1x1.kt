/*
 * Captures a host and an update request in a suspend function object, so the child lookup runs
 * later, only when coroutine code invokes it.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.CoroutineScope

// Coroutine body that fetches the children of the requested action group.
internal class BackendAsyncActionHostBindWithModelClosure1x1(private val host: BackendAsyncActionHost, private val request: AsyncActionUpdateRequest) : suspend (CoroutineScope) -> List<ActionRegistrationModel> {
    
    /**
     * The scope argument goes unused, and the captured request is passed straight to the host.
     */
    override suspend fun invoke(scope: CoroutineScope): List<ActionRegistrationModel> {
        return host.getChildren(request)
    }
}
