package com.jetbrains.rdserver.findUsages

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.requests.getEngine
import kotlinx.coroutines.CoroutineScope

internal class BackendUsageViewManagerCreateUsageViewClosure(
    private val session: ClientProjectSession,
    private val owner: BackendUsageViewManager,
    private val usageView: RdUsageView
) : suspend (CoroutineScope) -> Unit {

    // Registers the usage session under a fresh id once all pending patches are applied
    override suspend fun invoke(scope: CoroutineScope) {
        session.appSession
            .getEngine()
            .awaitNoPatches()
        owner.currentClientFindUsagesModel.sessions.put(owner.sessionId.incrementAndGet(), usageView.usageSession)
    }
}
