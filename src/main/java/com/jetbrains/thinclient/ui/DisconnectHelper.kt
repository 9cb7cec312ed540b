package com.jetbrains.thinclient.ui

import com.jetbrains.thinclient.connection.lifecycle.ConnectionHolder

/** Ends the client's current connection at once. */
object DisconnectHelper {
  fun forceDisconnect() {
    ConnectionHolder.handler.terminate("forced disconnect")
  }
}
