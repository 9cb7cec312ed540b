// Stand-in for the distributed-kernel library: a replica's vector clock.
package fleet.util

/** For each replica (by id), the number of changes of it that have been seen. */
data class VectorClock(val clock: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock.filterValues { it > 0 })
}
