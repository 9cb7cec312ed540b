// Stand-in for the distributed-kernel RPC library: a hook on a client's outgoing calls and their results.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  /** The request actually sent for [request]. */
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request

  /** Runs when the result of a call arrives, before the caller gets it. */
  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}
}
