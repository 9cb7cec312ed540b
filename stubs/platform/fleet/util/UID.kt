// Stand-in for the distributed-kernel library: unique ids.
package fleet.util

import java.util.UUID

/** A unique id, kept as its text. */
data class UID(val id: String) {
  override fun toString(): String = id

  companion object {
    /** A new id that no other call returns. */
    fun random(): UID = UID(UUID.randomUUID().toString())
  }
}
