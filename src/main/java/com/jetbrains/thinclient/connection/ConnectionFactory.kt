/*
 * Checks a link in order. The scheme, host and port must be usable. A session already recorded for
 * the same address needs nothing more. Otherwise a connector for the user and URL is returned,
 * still to be run.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.backend.session.ConnectionHolder
import com.jetbrains.thinclient.connection2.ConnectedResult
import com.jetbrains.thinclient.connection2.ConnectionFailure
import com.jetbrains.thinclient.connection2.ConnectionResult
import com.jetbrains.thinclient.connection2.ThinClientConnector
import com.jetbrains.thinclient.link.ConnectionFlowArguments

/** Turns a join link into what to do with it: nothing (already connected there), a failure, or a connector to run. */
class ConnectionFactory {
  fun connect(arguments: ConnectionFlowArguments): ConnectionResult {
    val url = arguments.url
    if (url.scheme !in SUPPORTED_SCHEMES || url.host.isNullOrEmpty() || url.port <= 0) {
      return ConnectionFailure("Not a link to a host: $url")
    }
    val session = ConnectionHolder.getInstance().getSessionOrNull()
    if (session != null && session.P() == "${url.host}:${url.port}") {
      return ConnectedResult
    }
    return ThinClientConnector(arguments.userName, url)
  }

  companion object {
    /**
     * Only tcp links pass the first check.
     */
    val SUPPORTED_SCHEMES: Set<String> = setOf("tcp")

    val instance: ConnectionFactory = ConnectionFactory()
  }
}
