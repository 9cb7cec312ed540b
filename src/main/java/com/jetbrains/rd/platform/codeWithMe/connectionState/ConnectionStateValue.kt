package com.jetbrains.rd.platform.codeWithMe.connectionState

/** The state of the connection to the other side, as shown to the user. */
enum class ConnectionStateValue {
  Connecting,
  Connected,
  Disconnected,
}
