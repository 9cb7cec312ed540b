/*
 * Closes an already connected WebSocket with a normal-closure frame, then aborts it after sending;
 * unfinished or failed futures are ignored.
 */
package com.jetbrains.rd.platform.util

import java.net.http.WebSocket
import java.util.concurrent.CompletableFuture

fun CompletableFuture<WebSocket>.closeNormal() {
  if (isDone && !isCompletedExceptionally) {
    val webSocket = get()
    webSocket.sendClose(WebSocket.NORMAL_CLOSURE, "ok").thenRun {
      webSocket.abort()
    }
  }
}
