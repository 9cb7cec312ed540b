/*
 * Wraps a CompletableFuture as a suspending block that finishes only when the future completes.
 */
package com.jetbrains.thinclient.actions.internal

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await

internal class FrontendFileTransferSimulationLaunchTransferClosure1x1(
    private val future: CompletableFuture<Unit>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // await suspends without blocking a thread; if the future completes exceptionally or is
        // cancelled, that failure is rethrown here.
        future.await()
    }
}
