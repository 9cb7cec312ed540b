/*
 * Two-way map between marker numbers and reference ids, with every access locked on the map.
 */
package com.jetbrains.javascript.debugger

import com.google.common.collect.HashBiMap

class ValueMarkersRefIds {
  /**
   * Guava's put throws if the reference id is already bound to another marker.
   */
  private val refIds = HashBiMap.create<Int, String>()

  fun addMarker(marker: Int, refId: String) {
    synchronized(refIds) {
      refIds.put(marker, refId)
    }
  }

  fun getMarker(refId: String) = synchronized(refIds) { refIds.inverse().get(refId) }

  fun removeMarker(marker: Int) {
    synchronized(refIds) {
      refIds.remove(marker)
    }
  }
}
