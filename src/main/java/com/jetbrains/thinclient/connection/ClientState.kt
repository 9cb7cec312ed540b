package com.jetbrains.thinclient.connection

/** Why the client's connection ended, with the reason given when it is terminated. */
enum class ClientState(val reason: String) {
  CLIENT_DISCONNECTED("client disconnected"),
}
