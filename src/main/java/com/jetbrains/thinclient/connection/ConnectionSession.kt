package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.reactive.Property

/** The client's session with its host across reconnections: how it is connected and the latest ping times. */
class ConnectionSession(private val connectionStats: ConnectionStats = ConnectionStats(), private val pingModel: PingModel = PingModel()) {
  fun connectionStats(): ConnectionStats = connectionStats

  fun pingModel(): PingModel = pingModel

  /** How the session is connected: the kind of connection (direct or relayed) and the transport. */
  class ConnectionStats(@Volatile var connectionKind: String = "direct", @Volatile var transportKind: String = "tcp") {
    fun connectionKind(): String = connectionKind

    fun transportKind(): String = transportKind
  }

  /** Latest ping times to the host in milliseconds: straight over the wire, and through the host's UI thread. */
  class PingModel {
    val pingDirect: Property<Long> = Property(0L)
    val pingUiThread: Property<Long> = Property(0L)
  }
}
