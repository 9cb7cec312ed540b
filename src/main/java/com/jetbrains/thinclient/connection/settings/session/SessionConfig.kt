package com.jetbrains.thinclient.connection.settings.session

import com.intellij.platform.split.connection.core.state.ConnectionDropState
import kotlin.time.Duration

/** Settings of the client's session with its host: whether it may connect now and how long to wait before reconnecting. */
class SessionConfig private constructor() {
  /** How long to wait after a failed connection attempt before the next one. */
  fun reconnectDelay(): Duration = ConnectionDropState.getReconnectDelay()

  companion object {
    private val instance = SessionConfig()

    @JvmStatic
    fun getInstance(): SessionConfig = instance

    /** True while the client may keep its connection up, null while connecting is switched off. */
    fun isEnabled(): Boolean? = if (ConnectionDropState.isConnectionDisabled()) null else true
  }
}
