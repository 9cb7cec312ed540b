/*
 * Opens an RPC client over the first frontend session's protocol, hands it to waiters through the
 * deferred, and stays connected until the caller is cancelled.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.platform.kernel.split.RdTransportFactory
import com.jetbrains.rdclient.client.protocol
import fleet.rpc.client.ClientId
import fleet.rpc.client.FleetClient
import fleet.rpc.client.withFleetClient
import fleet.util.UID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation

private class ClientConnector(
  private val clientDeferred: CompletableDeferred<FleetClient>,
) {
  suspend fun connect() {
    // first() throws when no frontend session exists, so connect() needs one already open.
    val session = ClientSessionsManager.getAppSessions(ClientKind.FRONTEND).first()
    val rdTransportFactory = RdTransportFactory.client(session.protocol)
    // Each call uses a fresh random remote ID; the deferred completes only inside the block, once
    // the client exists.
    withFleetClient(
      remoteId = ClientId(UID.random()),
      transportFactory = rdTransportFactory,
      initializeClient = { ClientInitFunction() },
      requestInterceptor = ClientCausalityRequestInterceptor,
    ) { client ->
      clientDeferred.complete(client)
      // keeps the client connected until the surrounding scope is cancelled
      awaitCancellation()
    }
  }
}
