package com.jetbrains.rdserver.ui.notification

import com.jetbrains.rdserver.core.settings.HostTimeouts
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

// Runs the next step of the host close notification, bounded by the configured host close timeout.
internal class UtilNotifyControllerAboutHostCloseClosure2x1x3(
    private val connectionTerminated: CompletableDeferred<Unit>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withTimeout(
            HostTimeouts.hostCloseTimeout().value(),
            UtilNotifyControllerAboutHostCloseClosure2x1x3x1(connectionTerminated),
        )
    }
}
