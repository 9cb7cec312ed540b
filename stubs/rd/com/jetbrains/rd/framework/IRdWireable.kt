// Stand-in for the protocol library: an entity that receives the wire messages sent to its id.
package com.jetbrains.rd.framework

interface IRdWireable {
    val rdid: RdId
    fun onWireReceived(buffer: AbstractBuffer)
}
