// Stand-in for the IDE platform: whether the client may reconnect to its host now, and after what delay.
package com.intellij.platform.split.connection.core.state

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

object ConnectionDropState {
  @Volatile
  private var connectionDisabled = false

  @Volatile
  private var reconnectDelay: Duration = 1.seconds

  fun isConnectionDisabled(): Boolean = connectionDisabled

  fun setConnectionDisabled(disabled: Boolean) {
    connectionDisabled = disabled
  }

  fun getReconnectDelay(): Duration = reconnectDelay

  fun setReconnectDelay(delay: Duration) {
    reconnectDelay = delay
  }
}
