package com.jetbrains.thinclient.connection

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rdclient.client.bindWireTransport
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.thinclient.connection.backend.session.ConnectionHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.Socket
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import kotlin.time.Duration

/**
 * One client session's connections to its host: each attempt runs [connector] in a lifetime of its own, the
 * next attempt's lifetime ending the previous one's.
 */
internal class ConnectionLifecycle(
  parentLifetime: Lifetime,
  private val session: ConnectionSession,
  private val connector: suspend (Lifetime, ConnectionInfo) -> Unit,
) {
  val connectionLifetimes: SequentialLifetimes = SequentialLifetimes(parentLifetime)

  fun session(): ConnectionSession = session

  /** Connects to [connectionInfo] for [lifetime]; throws when the attempt fails. */
  suspend fun connect(lifetime: Lifetime, connectionInfo: ConnectionInfo) {
    connector(lifetime, connectionInfo)
  }

  fun logMessage(logger: Logger, message: String) {
    logger.info(message)
  }

  fun logFailure(logger: Logger, message: String, failure: Throwable) {
    logger.warn(message, failure)
  }

  @Suppress("UNUSED_PARAMETER")
  fun logReconnectionSucceeded(elapsed: Duration) {
  }

  companion object {
    private val LOG = Logger.getInstance(ConnectionLifecycle::class.java)

    /**
     * Opens a TCP connection to the link's host and port for the attempt's lifetime and shows the link's join token
     * (`jt`) as its first bytes; the current frontend session, if any, takes it as its wire and the connected session
     * is recorded.
     */
    val socketConnector: suspend (Lifetime, ConnectionInfo) -> Unit = { lifetime, info ->
      val socket = withContext(Dispatchers.IO) {
        Socket(info.uri.host, info.uri.port).apply { getOutputStream().write(info.uri.fragment.orEmpty().removePrefix("jt=").toByteArray()) }
      }
      val address = "${info.uri.host}:${info.uri.port}"
      lifetime.onTermination {
        socket.close()
        if (ConnectionHolder.getInstance().getSessionOrNull()?.P() == address) ConnectionHolder.getInstance().setSession(null)
      }
      ApplicationManager.getApplication().getFrontendSessionOrNull()?.bindWireTransport(socket)
      ConnectionHolder.getInstance().setSession { address }
    }

    fun logger(): Logger = LOG
  }
}
