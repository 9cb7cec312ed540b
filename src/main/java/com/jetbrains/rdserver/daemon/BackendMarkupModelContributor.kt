package com.jetbrains.rdserver.daemon

import java.util.concurrent.ConcurrentHashMap

/**
 * Gives the range markers of a markup model (highlighters, inlays) to a client under numeric ids and finds
 * them back by id when the client acts on one.
 */
open class BackendMarkupModelContributor {
  private val rangeMarkers = ConcurrentHashMap<Long, Any>()

  /** Records the range marker the client knows under [id]. */
  fun putRangeMarker(id: Long, rangeMarker: Any) {
    rangeMarkers[id] = rangeMarker
  }

  /** The range marker the client knows under [id], or null when it is gone. */
  fun getRangeMarker(id: Long): Any? = rangeMarkers[id]
}
