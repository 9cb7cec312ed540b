// Stand-in for kotlinx.coroutines.flow: hot flows (state and shared flows).
package kotlinx.coroutines.flow

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

interface SharedFlow<out T> : Flow<T> {
  val replayCache: List<T>
  override suspend fun collect(collector: FlowCollector<T>): Nothing
}

interface MutableSharedFlow<T> : SharedFlow<T>, FlowCollector<T> {
  fun tryEmit(value: T): Boolean
  fun resetReplayCache()
}

interface StateFlow<out T> : SharedFlow<T> {
  val value: T
}

interface MutableStateFlow<T> : StateFlow<T>, MutableSharedFlow<T> {
  override var value: T
  fun compareAndSet(expect: T, update: T): Boolean
}

/** Holds a value; collectors get the current value first, then each new (unequal) one. */
private class StateFlowImpl<T>(initial: T) : MutableStateFlow<T> {
  private val lock = Any()
  private var current: T = initial
  private var version = 0L
  private val waiters = ArrayList<CancellableContinuation<Unit>>()

  override var value: T
    get() = synchronized(lock) { current }
    set(v) { set(null, v, false) }

  private fun set(expect: Any?, update: T, cas: Boolean): Boolean {
    val wake: List<CancellableContinuation<Unit>>
    synchronized(lock) {
      if (cas && current != expect) return false
      if (current == update) return true
      current = update
      version++
      wake = waiters.toList()
      waiters.clear()
    }
    wake.forEach { it.resume(Unit, null) }
    return true
  }

  override fun compareAndSet(expect: T, update: T): Boolean = set(expect, update, true)
  override val replayCache: List<T> get() = listOf(value)
  override fun tryEmit(value: T): Boolean { this.value = value; return true }
  override suspend fun emit(value: T) { this.value = value }
  override fun resetReplayCache() = throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")

  override suspend fun collect(collector: FlowCollector<T>): Nothing {
    var seen = -1L
    while (true) {
      val (v, ver) = synchronized(lock) { current to version }
      if (ver != seen) {
        seen = ver
        collector.emit(v)
      }
      suspendCancellableCoroutine<Unit> { c ->
        val changed = synchronized(lock) { (version != seen).also { if (!it) waiters.add(c) } }
        if (changed) c.resume(Unit, null)
        c.invokeOnCancellation { synchronized(lock) { waiters.remove(c) } }
      }
    }
  }
}

/** Hands each emitted value to every collector present (and replays the last [replay] values to new ones). */
private class SharedFlowImpl<T>(private val replay: Int) : MutableSharedFlow<T> {
  private class Subscriber<T>(val queue: ArrayDeque<T>) {
    var waiter: CancellableContinuation<Unit>? = null
  }

  private val lock = Any()
  private val replayBuffer = ArrayDeque<T>()
  private val subscribers = ArrayList<Subscriber<T>>()

  override val replayCache: List<T> get() = synchronized(lock) { replayBuffer.toList() }
  override fun resetReplayCache() = synchronized(lock) { replayBuffer.clear() }

  /**
   * Each subscriber has its own unbounded queue, so this always returns true; the real flow's
   * buffer holds replay plus extraBufferCapacity values and tryEmit returns false when it is full.
   */
  override fun tryEmit(value: T): Boolean {
    val wake = ArrayList<CancellableContinuation<Unit>>()
    synchronized(lock) {
      if (replay > 0) {
        replayBuffer.addLast(value)
        if (replayBuffer.size > replay) replayBuffer.removeFirst()
      }
      for (s in subscribers) {
        s.queue.addLast(value)
        s.waiter?.let { wake.add(it) }
        s.waiter = null
      }
    }
    wake.forEach { it.resume(Unit, null) }
    return true
  }

  /**
   * Never suspends here, whereas the real emit suspends while the buffer is full.
   */
  override suspend fun emit(value: T) {
    tryEmit(value)
  }

  override suspend fun collect(collector: FlowCollector<T>): Nothing {
    val sub = synchronized(lock) { Subscriber(ArrayDeque(replayBuffer)).also { subscribers.add(it) } }
    try {
      while (true) {
        val next = synchronized(lock) { if (sub.queue.isEmpty()) null else listOf(sub.queue.removeFirst()) }
        if (next != null) {
          collector.emit(next[0])
          continue
        }
        suspendCancellableCoroutine<Unit> { c ->
          val ready = synchronized(lock) { sub.queue.isNotEmpty().also { if (!it) sub.waiter = c } }
          if (ready) c.resume(Unit, null)
          c.invokeOnCancellation { synchronized(lock) { if (sub.waiter === c) sub.waiter = null } }
        }
      }
    } finally {
      synchronized(lock) { subscribers.remove(sub) }
    }
  }
}

fun <T> MutableStateFlow(value: T): MutableStateFlow<T> = StateFlowImpl(value)

/**
 * extraBufferCapacity is ignored and a negative replay is not rejected here, where
 * kotlinx.coroutines throws IllegalArgumentException.
 */
fun <T> MutableSharedFlow(replay: Int = 0, extraBufferCapacity: Int = 0): MutableSharedFlow<T> = SharedFlowImpl(replay)

fun <T> MutableStateFlow<T>.asStateFlow(): StateFlow<T> = this

fun <T> MutableSharedFlow<T>.asSharedFlow(): SharedFlow<T> = this

inline fun <T> MutableStateFlow<T>.update(function: (T) -> T) {
  while (true) {
    val prev = value
    if (compareAndSet(prev, function(prev))) return
  }
}
