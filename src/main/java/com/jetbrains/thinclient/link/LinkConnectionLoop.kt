package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection2.ThinClientConnector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref
import java.net.URI

/**
 * Follows the links the client is given, one at a time: a new link starts a connection, or moves the running one
 * there; a disconnect request stops it. The loop ends when [terminate] is called.
 */
class LinkConnectionLoop(val userName: String) {
  private val requests = Channel<LinkRequest>(Channel.UNLIMITED)

  /** A running connection: the link it follows and the job running it. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  data class NewConnection(val url: URI) : LinkRequest

  object Disconnect : LinkRequest

  fun connect(url: URI) {
    requests.trySend(NewConnection(url))
  }

  fun disconnect() {
    requests.trySend(Disconnect)
  }

  /** Ends the loop; requests not yet handled are dropped. */
  fun terminate() {
    requests.close()
  }

  /** Handles the requests in order until [terminate]; connections run in [scope]. */
  suspend fun runConnectionTrackerLoop(scope: CoroutineScope) {
    val collector = ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), this, scope)
    for (request in requests) {
      collector.emit(request)
    }
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}

/** Runs [connector] for the link in [urlFlow] as the loop's user, until the connection ends. */
internal suspend fun trackConnection(linkLoop: LinkConnectionLoop, urlFlow: MutableStateFlow<ConnectionInfo>, connector: ThinClientConnector) {
  connector.connectAs(urlFlow, linkLoop.userName)
}
