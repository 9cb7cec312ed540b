// Stand-in for the distributed-kernel RPC library: a call's result came before the changes it depends on, in time.
package fleet.rpc.client

class RpcCausalityTimeout(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
