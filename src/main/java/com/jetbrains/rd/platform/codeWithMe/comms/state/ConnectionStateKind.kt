package com.jetbrains.rd.platform.codeWithMe.comms.state

/** Where the connection to the other side stands. */
enum class ConnectionStateKind {
  Disconnected,
  Connecting,
  Connected,
}
