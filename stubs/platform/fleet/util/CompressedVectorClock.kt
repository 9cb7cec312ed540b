// Stand-in for the distributed-kernel library: a vector clock in the compact form sent along with calls.
package fleet.util

import kotlinx.serialization.KSerializer

/** For each replica (by id), the number of changes of it that have been seen. */
data class CompressedVectorClock(val clock: Map<String, Long>) {
  companion object {
    fun serializer(): KSerializer<CompressedVectorClock> = kotlinx.serialization.serializer()
  }
}
