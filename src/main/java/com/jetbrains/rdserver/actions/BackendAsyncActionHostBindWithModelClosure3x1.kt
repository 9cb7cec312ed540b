/*
 * Holds a host and an update request and exposes the group expansion as a suspend function that
 * coroutine code can call later.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.CoroutineScope

// Coroutine body that expands the requested action group.
internal class BackendAsyncActionHostBindWithModelClosure3x1(private val host: BackendAsyncActionHost, private val request: AsyncActionUpdateRequest) : suspend (CoroutineScope) -> AsyncActionGroupExpandResponse {
    
    /**
     * Nothing is read from the scope, and the host does all the work.
     */
    override suspend fun invoke(scope: CoroutineScope): AsyncActionGroupExpandResponse {
        return host.expandGroup(request)
    }
}
