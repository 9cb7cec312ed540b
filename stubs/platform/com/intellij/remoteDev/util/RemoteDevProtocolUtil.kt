// Stand-in for the IDE platform: builds the links through which a client joins a host.
package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object RemoteDevProtocolUtil {
  /** A link for a web browser, the parameters in its fragment. */
  @JvmStatic
  fun createHttpUrl(params: Map<String, String>): String = "http://localhost/remote-dev#" + fragment(params)

  /** A link for the desktop client, the parameters in its fragment. */
  @JvmStatic
  fun createGatewayUrl(params: Map<String, String>): String = "remote-dev://connect#" + fragment(params)

  private fun fragment(params: Map<String, String>): String =
    params.entries.joinToString("&") { (k, v) -> enc(k) + "=" + enc(v) }

  private fun enc(s: String): String = URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20")
}
