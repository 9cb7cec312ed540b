// Stand-in for the distributed-kernel library: the client's clock of a database.
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DbContext
import fleet.util.VectorClock

/** The clock of the changes this database view holds, or null when it has none. */
val DbContext.clientClock: VectorClock?
  get() = lastSeenClock
