// Stand-in for the distributed-kernel library: the database of the current thread, the transactor, and waiting for clocks.
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlin.coroutines.CoroutineContext

/** The database context bound to the current thread. */
fun db(): DbContext = DbContext.bound.get() ?: error("No database context is bound to this thread")

/** The writer of the database a coroutine works with, kept in its context. */
interface Transactor : CoroutineContext.Element {
  companion object Key : CoroutineContext.Key<Transactor>

  override val key: CoroutineContext.Key<*> get() = Key
}

class TimedOutWaitingForClockException(message: String) : RuntimeException(message)

/**
 * Suspends until the local database has seen every change this clock names; throws
 * [TimedOutWaitingForClockException] when that does not happen in time. This program replicates no database, so
 * no change is ever pending and it returns at once.
 */
@Suppress("RedundantSuspendModifier")
suspend fun CompressedVectorClock.await() {
}
