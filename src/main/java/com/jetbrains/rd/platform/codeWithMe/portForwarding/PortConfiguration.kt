package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes

/** How a port is made reachable: forwarded over the connection or exposed at a URL. */
interface PortConfiguration {
  /** A TCP port forwarded over the connection. */
  interface TcpForwarding : PortConfiguration {
    val type: PortType
  }

  /** A host port forwarded to every client. */
  interface GlobalTcpForwarding : TcpForwarding

  /** A host port forwarded to one client, listened on there at a port of its own. */
  interface PerClientTcpForwarding : TcpForwarding {
    val attributes: ServerSocketPortAttributes
  }

  /** A port of one client forwarded to the host, listened on here at a port of its own. */
  interface PerClientTcpReversedForwarding : TcpForwarding {
    val attributes: ServerSocketPortAttributes
  }

  /** A host port exposed at a URL. */
  interface UrlExposure : PortConfiguration {
    val exposedUrl: String
  }
}
