package com.jetbrains.rdserver.jba

import com.intellij.openapi.client.ClientAppSession
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the delegate matching the current client session: a fallback delegate
 * when there is no session, otherwise one bound to that session's model host.
 */
internal class BackendJbaInfoServiceImplDelegateStateClosure :
    suspend (FlowCollector<BackendJbaInfoServiceDelegate>, ClientAppSession?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<BackendJbaInfoServiceDelegate>, session: ClientAppSession?) {
        if (session != null) {
            coroutineScope {
                val modelHost = BackendJbaInfoModelHost.getInstance(session)
                val implDelegate = BackendJbaInfoServiceDelegateImpl(this, modelHost)
                collector.emit(implDelegate)
            }
        } else {
            collector.emit(NoControllerServiceImplDelegate)
        }
    }
}
