package com.jetbrains.rdserver.logs

import com.intellij.diagnostic.MessagePool
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import kotlinx.coroutines.CoroutineScope

// Only in unattended mode are new message pool entries forwarded to the exporter.
internal class BackendMessagePoolExporterMyAppListenerExecuteClosure2 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (UnattendedHostManager.isUnattendedMode) {
            MessagePool.getInstance().addListener {
                BackendMessagePoolExporter.getInstance().newEntryAdded()
            }
        }
    }
}
