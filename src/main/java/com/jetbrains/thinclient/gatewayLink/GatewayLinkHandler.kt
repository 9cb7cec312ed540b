package com.jetbrains.thinclient.gatewayLink

import com.jetbrains.thinclient.link.LinkConnectionLoop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.URI

/** Takes the join links handed to the client and passes them to one connection loop. */
class GatewayLinkHandler(userName: String) {
  val linkConnectionLoop: LinkConnectionLoop = LinkConnectionLoop(userName)

  /** Starts the loop in [scope]. */
  fun start(scope: CoroutineScope): Job = scope.launch { GatewayLinkHandlerClosure2(this@GatewayLinkHandler).invoke(this) }

  fun handleLink(url: URI) {
    linkConnectionLoop.connect(url)
  }
}
