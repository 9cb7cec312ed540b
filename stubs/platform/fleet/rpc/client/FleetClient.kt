// Stand-in for the distributed-kernel RPC library: an RPC client and the scope that keeps one connected.
package fleet.rpc.client

import fleet.rpc.core.TransportFactory

/** An RPC client known to the other side as [remoteId]; every call it makes goes through [requestInterceptor]. */
class FleetClient(val remoteId: ClientId, val transportFactory: TransportFactory, val requestInterceptor: RpcInterceptor)

/**
 * Connects a client over [transportFactory], runs [initializeClient] once it is connected, then [body] with the
 * client; the client stays connected while [body] runs.
 */
suspend fun <T> withFleetClient(
  remoteId: ClientId,
  transportFactory: TransportFactory,
  initializeClient: suspend () -> Unit,
  requestInterceptor: RpcInterceptor,
  body: suspend (FleetClient) -> T,
): T {
  val client = FleetClient(remoteId, transportFactory, requestInterceptor)
  initializeClient()
  return body(client)
}
