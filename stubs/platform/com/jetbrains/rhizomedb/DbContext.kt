// Stand-in for the distributed-kernel database: the database context bound to the current thread.
package com.jetbrains.rhizomedb

import fleet.util.VectorClock

/** A view of the database that code on this thread reads; [lastSeenClock] is the clock of the changes it holds. */
class DbContext(internal val lastSeenClock: VectorClock?) {
  companion object {
    internal val bound = ThreadLocal<DbContext?>()

    /** Whether a database context is bound to the current thread. */
    fun isBound(): Boolean = bound.get() != null
  }
}
