package com.jetbrains.rdserver.execution.configurations

import com.jetbrains.codeWithMe.model.SessionPortForwarding
import com.jetbrains.rd.util.reactive.IMutableViewableMap

/**
 * Drops the port forwarding entry of the given console from the sessions map.
 */
internal class BackendRunContentHostTryAssociatePortForwardingWithBeModelClosure(
    private val sessionsMap: IMutableViewableMap<Int, SessionPortForwarding>,
    private val consoleId: Int
) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        sessionsMap.remove(consoleId)
    }
}
