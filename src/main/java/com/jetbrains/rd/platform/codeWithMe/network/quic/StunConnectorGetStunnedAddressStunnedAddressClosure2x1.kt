/*
 * Adapts a future into a suspending function that takes a CoroutineScope, so coroutine code can
 * wait for an address completed elsewhere.
 */
package com.jetbrains.rd.platform.codeWithMe.network.quic

import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await

// Suspends until the first STUN server has responded with its address.
internal class StunConnectorGetStunnedAddressStunnedAddressClosure2x1(private val firstRespondedServerFuture: CompletableFuture<InetSocketAddress>) : suspend (CoroutineScope) -> InetSocketAddress? {
    /**
     * The scope is ignored; if the future completes exceptionally, await throws that failure
     * rather than returning null.
     */
    override suspend operator fun invoke(scope: CoroutineScope): InetSocketAddress? = firstRespondedServerFuture.await()
}
