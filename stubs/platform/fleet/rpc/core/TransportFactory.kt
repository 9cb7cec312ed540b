// Stand-in for the distributed-kernel RPC library: what an RPC client opens its connection with.
package fleet.rpc.core

interface TransportFactory
