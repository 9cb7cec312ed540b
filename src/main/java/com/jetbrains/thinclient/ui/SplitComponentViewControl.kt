/*
 * Holds a cache of values keyed by place id and model uid.
 */
package com.jetbrains.thinclient.ui

import com.intellij.openapi.diagnostic.logger

private val LOG = logger<SplitComponentViewControl>()

internal class SplitComponentViewControl {
  data class SplitComponentIdWithPlace(val placeId: String, val modelUid: Int)

  // Concurrent map, because the dispose closure removes entries from a coroutine.
  val cache: MutableMap<SplitComponentIdWithPlace, Any> = java.util.concurrent.ConcurrentHashMap()
}
