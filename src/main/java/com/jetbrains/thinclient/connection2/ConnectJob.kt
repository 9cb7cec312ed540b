package com.jetbrains.thinclient.connection2

import com.intellij.platform.split.connection.l.s
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.thinclient.connection.ConnectionInfo
import kotlinx.coroutines.flow.MutableStateFlow

/** Connects [connector] to the host set as the connection's target, as the local user. */
internal class ConnectJob(private val connector: ThinClientConnector) {
  suspend fun run() {
    val target = s.d.P().target ?: throw IllegalStateException("No host to connect to")
    connector.connectAs(MutableStateFlow(ConnectionInfo(target)), LocalUserSettings.userName)
  }
}
