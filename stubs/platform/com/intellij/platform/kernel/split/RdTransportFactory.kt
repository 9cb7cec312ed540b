// Stand-in for the IDE platform: the RPC transport over a client session's protocol.
package com.intellij.platform.kernel.split

import com.jetbrains.rd.framework.IProtocol
import fleet.rpc.core.TransportFactory

/** Opens RPC connections over [protocol]. */
class RdTransportFactory private constructor(val protocol: IProtocol) : TransportFactory {
  companion object {
    /** The factory of the client side of [protocol]. */
    fun client(protocol: IProtocol): RdTransportFactory = RdTransportFactory(protocol)
  }
}
