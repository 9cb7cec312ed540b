// Stand-in for the distributed-kernel RPC library: the id an RPC client is known by.
package fleet.rpc.client

import fleet.util.UID

data class ClientId(val uid: UID)
