package com.jetbrains.thinclient.connection2

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.ConnectionLifecycle
import com.jetbrains.thinclient.connection.ConnectionSession
import com.jetbrains.thinclient.connection.ReconnectLoop
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * The connection [connector] runs: connects to the link in [connectionInfoFlow] (again after each drop, through a
 * [ReconnectLoop]) and keeps the connection until cancelled.
 */
internal class EdtConnectLambda(
  private val connectionInfoFlow: StateFlow<ConnectionInfo>,
  private val connector: ThinClientConnector,
) {
  suspend fun invoke(): Nothing = coroutineScope {
    Lifetime.Eternal.usingNested { lifetime ->
      val lifecycle = ConnectionLifecycle(lifetime, ConnectionSession(), ConnectionLifecycle.socketConnector)
      ReconnectLoop(connectionInfoFlow, lifecycle).run(this)
      awaitCancellation()
    }
  }

  override fun toString(): String = "connect ${connector.displayName}"
}
