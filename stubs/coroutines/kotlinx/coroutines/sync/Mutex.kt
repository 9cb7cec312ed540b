// Stand-in for kotlinx.coroutines.sync: a suspending, non-reentrant lock.
package kotlinx.coroutines.sync

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.suspendCancellableCoroutine

interface Mutex {
  val isLocked: Boolean
  fun tryLock(owner: Any? = null): Boolean
  suspend fun lock(owner: Any? = null)
  fun unlock(owner: Any? = null)
}

fun Mutex(locked: Boolean = false): Mutex = MutexImpl(locked)

private class MutexImpl(locked: Boolean) : Mutex {
  private var held = locked
  private val waiters = ArrayDeque<CancellableContinuation<Unit>>()

  override val isLocked: Boolean get() = synchronized(this) { held }

  // owner is ignored here, while kotlinx.coroutines throws IllegalStateException when the holding
  // owner locks again or another owner unlocks.
  override fun tryLock(owner: Any?): Boolean = synchronized(this) { if (held) false else { held = true; true } }

  override suspend fun lock(owner: Any?) {
    if (tryLock(owner)) return
    suspendCancellableCoroutine<Unit> { c ->
      val got = synchronized(this) { if (held) { waiters.addLast(c); false } else { held = true; true } }
      if (got) c.resume(Unit, null)
      c.invokeOnCancellation { synchronized(this) { waiters.remove(c) } }
    }
  }

  override fun unlock(owner: Any?) {
    while (true) {
      val next = synchronized(this) {
        check(held) { "This mutex is not locked" }
        waiters.removeFirstOrNull().also { if (it == null) held = false }
      } ?: return
      // the lock passes to the first waiter still waiting
      if ((next as CancellableContinuationImpl<Unit>).tryComplete(Result.success(Unit))) return
    }
  }
}

suspend inline fun <T> Mutex.withLock(owner: Any? = null, action: () -> T): T {
  lock(owner)
  try {
    return action()
  } finally {
    unlock(owner)
  }
}
