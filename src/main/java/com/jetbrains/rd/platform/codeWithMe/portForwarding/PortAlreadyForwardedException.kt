package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** Asked to forward a port that [port] forwards already. */
class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : IllegalStateException(message)
