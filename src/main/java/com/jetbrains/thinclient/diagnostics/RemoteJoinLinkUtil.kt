package com.jetbrains.thinclient.diagnostics

import java.net.URI

/** Reads join links. */
object RemoteJoinLinkUtil {
  /** The host and port a join link points the client to, as "host:port"; null when the link has no host. */
  fun getRdTarget(link: String): String? {
    val uri = runCatching { URI(link) }.getOrNull() ?: return null
    val host = uri.host ?: return null
    return if (uri.port >= 0) "$host:${uri.port}" else host
  }
}
