// Stand-in for the distributed-kernel RPC library: the messages of a call, with their metadata.
package fleet.rpc.core

import fleet.util.UID
import kotlinx.serialization.json.JsonElement

sealed class RpcMessage {
  /** A call of [method]; [meta] carries extra data (such as clocks) by name. */
  data class CallRequest(val requestId: UID, val method: String, val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()

  /** The answer to the call [requestId]; [meta] carries extra data by name. */
  data class CallResult(val requestId: UID, val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()
}
