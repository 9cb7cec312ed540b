// Stand-in for kotlinx.coroutines.channels: buffered channels and the producer scope of callbackFlow/channelFlow.
package kotlinx.coroutines.channels

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class ClosedSendChannelException(message: String?) : IllegalStateException(message)

class ClosedReceiveChannelException(message: String?) : NoSuchElementException(message)

class ChannelResult<out T> @PublishedApi internal constructor(private val value: Any?, private val failed: Boolean, private val closedCause: Throwable?, private val closed: Boolean) {
  val isSuccess: Boolean get() = !failed
  val isFailure: Boolean get() = failed
  val isClosed: Boolean get() = closed
  @Suppress("UNCHECKED_CAST")
  fun getOrNull(): T? = if (failed) null else value as T
  fun exceptionOrNull(): Throwable? = closedCause

  companion object {
    fun <E> success(value: E): ChannelResult<E> = ChannelResult(value, false, null, false)
    fun <E> failure(): ChannelResult<E> = ChannelResult(null, true, null, false)
    fun <E> closed(cause: Throwable?): ChannelResult<E> = ChannelResult(null, true, cause, true)
  }
}

interface SendChannel<in E> {
  val isClosedForSend: Boolean
  suspend fun send(element: E)
  fun trySend(element: E): ChannelResult<Unit>
  fun close(cause: Throwable? = null): Boolean
  fun invokeOnClose(handler: (cause: Throwable?) -> Unit)
}

interface ChannelIterator<out E> {
  suspend operator fun hasNext(): Boolean
  operator fun next(): E
}

interface ReceiveChannel<out E> {
  val isClosedForReceive: Boolean
  suspend fun receive(): E
  fun tryReceive(): ChannelResult<E>
  operator fun iterator(): ChannelIterator<E>
  fun cancel(cause: CancellationException? = null)
}

interface Channel<E> : SendChannel<E>, ReceiveChannel<E> {
  companion object Factory {
    const val UNLIMITED: Int = Int.MAX_VALUE
    const val RENDEZVOUS: Int = 0
    const val CONFLATED: Int = -1
    const val BUFFERED: Int = -2
  }
}

/** A channel with an unbounded buffer (or, when CONFLATED, only the latest element): send never suspends. */
fun <E> Channel(capacity: Int = Channel.RENDEZVOUS): Channel<E> = BufferedChannel(capacity == Channel.CONFLATED)

/**
 * Every capacity except CONFLATED, including RENDEZVOUS, BUFFERED and fixed sizes, becomes an
 * unbounded buffer here. kotlinx.coroutines suspends send once the buffer is full, or until a
 * receiver arrives for RENDEZVOUS.
 */
private class BufferedChannel<E>(private val conflated: Boolean) : Channel<E> {
  private val lock = Any()
  private val buffer = ArrayDeque<E>()
  private val receivers = ArrayDeque<CancellableContinuation<Unit>>()
  private var closed = false
  private var closeCause: Throwable? = null
  private var closeHandler: ((Throwable?) -> Unit)? = null

  override val isClosedForSend: Boolean get() = synchronized(lock) { closed }
  override val isClosedForReceive: Boolean get() = synchronized(lock) { closed && buffer.isEmpty() }

  override fun trySend(element: E): ChannelResult<Unit> {
    val wake: List<CancellableContinuation<Unit>>
    synchronized(lock) {
      if (closed) return ChannelResult.closed(closeCause)
      if (conflated) buffer.clear()
      buffer.addLast(element)
      wake = receivers.toList()
      receivers.clear()
    }
    wake.forEach { it.resume(Unit, null) }
    return ChannelResult.success(Unit)
  }

  override suspend fun send(element: E) {
    val r = trySend(element)
    if (r.isClosed) throw r.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed")
  }

  override fun close(cause: Throwable?): Boolean {
    val wake: List<CancellableContinuation<Unit>>
    val handler: ((Throwable?) -> Unit)?
    synchronized(lock) {
      if (closed) return false
      closed = true
      closeCause = cause
      wake = receivers.toList()
      receivers.clear()
      handler = closeHandler
    }
    wake.forEach { it.resume(Unit, null) }
    handler?.invoke(cause)
    return true
  }

  override fun invokeOnClose(handler: (cause: Throwable?) -> Unit) {
    val now: Boolean
    synchronized(lock) {
      now = closed
      // A later registration replaces the earlier handler. kotlinx.coroutines throws
      // IllegalStateException when a handler is already registered.
      if (!now) closeHandler = handler
    }
    if (now) handler(closeCause)
  }

  override fun tryReceive(): ChannelResult<E> = synchronized(lock) {
    when {
      buffer.isNotEmpty() -> ChannelResult.success(buffer.removeFirst())
      closed -> ChannelResult.closed(closeCause)
      else -> ChannelResult.failure()
    }
  }

  /** Waits until an element is buffered or the channel is closed; false when closed and drained. */
  suspend fun awaitElement(): Boolean {
    while (true) {
      synchronized(lock) {
        if (buffer.isNotEmpty()) return true
        if (closed) {
          closeCause?.let { throw it }
          return false
        }
      }
      suspendCancellableCoroutine<Unit> { c ->
        val ready = synchronized(lock) { (buffer.isNotEmpty() || closed).also { if (!it) receivers.addLast(c) } }
        if (ready) c.resume(Unit, null)
        c.invokeOnCancellation { synchronized(lock) { receivers.remove(c) } }
      }
    }
  }

  override suspend fun receive(): E {
    if (!awaitElement()) throw ClosedReceiveChannelException("Channel was closed")
    return tryReceive().getOrNull() as E
  }

  override fun iterator(): ChannelIterator<E> = object : ChannelIterator<E> {
    private var next: ChannelResult<E>? = null
    override suspend fun hasNext(): Boolean {
      while (true) {
        if (!awaitElement()) return false
        val r = tryReceive()
        if (r.isSuccess) {
          next = r
          return true
        }
      }
    }
    override fun next(): E = (next ?: throw IllegalStateException("hasNext was not called")).getOrNull().also { next = null } as E
  }

  override fun cancel(cause: CancellationException?) {
    // A null cause closes the channel normally here, so receivers see a plain close and senders
    // get ClosedSendChannelException. kotlinx.coroutines closes with a CancellationException
    // instead.
    close(cause)
    synchronized(lock) { buffer.clear() }
  }
}

interface ProducerScope<in E> : CoroutineScope, SendChannel<E> {
  val channel: SendChannel<E>
}

/** Suspends until the channel is closed or the producer is cancelled, then runs [block]. */
suspend fun ProducerScope<*>.awaitClose(block: () -> Unit = {}) {
  // Unlike kotlinx.coroutines, this stub does not check that it is called from the producer's own
  // coroutine. That check throws IllegalStateException there.
  try {
    suspendCancellableCoroutine<Unit> { c -> invokeOnClose { c.resume(Unit, null) } }
  } finally {
    block()
  }
}
