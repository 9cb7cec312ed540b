/*
 * Suspends its caller until connectionTerminated completes. It returns normally then, or rethrows
 * if the deferred completes exceptionally.
 */
package com.jetbrains.rdserver.ui.notification

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

// Waits until the controller's connection is reported terminated.
internal class UtilNotifyControllerAboutHostCloseClosure2x1x3x1(
    private val connectionTerminated: CompletableDeferred<Unit>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        connectionTerminated.await()
    }
}
