/*
 * Pairs a host with an update request as a suspend function, so the presentation update waits
 * until coroutine code invokes it.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel
import kotlinx.coroutines.CoroutineScope

// Coroutine body that updates the presentation of the requested action.
internal class BackendAsyncActionHostBindWithModelClosure2x1(private val host: BackendAsyncActionHost, private val request: AsyncActionUpdateRequest) : suspend (CoroutineScope) -> PresentationModel {
    
    /**
     * Ignores the scope and returns the host's result for the stored request unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): PresentationModel {
        return host.updateAction(request)
    }
}
