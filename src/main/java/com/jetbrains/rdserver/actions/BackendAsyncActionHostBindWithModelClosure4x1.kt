/*
 * Binds a host to a rearrange request as a suspend function, so the rearrangement runs only when
 * coroutine code invokes it.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import kotlinx.coroutines.CoroutineScope

// Coroutine body that rearranges actions as requested.
internal class BackendAsyncActionHostBindWithModelClosure4x1(private val host: BackendAsyncActionHost, private val request: AsyncActionRearrangeRequest) : suspend (CoroutineScope) -> AsyncActionGroupExpandResponse {
    
    /**
     * The scope parameter is unused, and the host's expand response is returned as is.
     */
    override suspend fun invoke(scope: CoroutineScope): AsyncActionGroupExpandResponse {
        return host.rearrangeActions(request)
    }
}
