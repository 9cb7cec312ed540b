/*
 * Callback that hands each reported address to a shared future.
 */
package com.jetbrains.rd.platform.codeWithMe.network.quic

import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture

internal class StunConnectorMaintainStunServerConnectionThreadClosure1x1(private val result: CompletableFuture<InetSocketAddress>) : (InetSocketAddress) -> Unit {
    override operator fun invoke(inetAddress: InetSocketAddress) {
        // Only the first completion takes effect; later addresses are dropped.
        result.complete(inetAddress)
    }
}
