package com.jetbrains.thinclient.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.reactive.Property

/** Holds the state of the client's connection to its host, for whatever shows or waits for it. */
object ConnectionHolder {
  class StateHandler {
    val state: Property<ConnectionStateKind> = Property(ConnectionStateKind.Disconnected)

    fun setState(kind: ConnectionStateKind) {
      state.value = kind
    }
  }

  val stateHandler: StateHandler = StateHandler()
}
