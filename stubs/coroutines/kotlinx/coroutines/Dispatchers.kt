// Stand-in for kotlinx.coroutines: dispatchers (thread pools, the Swing event thread) and thread context elements.
package kotlinx.coroutines

import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.SwingUtilities
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class CoroutineDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
  open fun isDispatchNeeded(context: CoroutineContext): Boolean = true
  abstract fun dispatch(context: CoroutineContext, block: Runnable)
  final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> = DispatchedContinuation(this, continuation)
  override fun toString(): String = this::class.java.simpleName
}

abstract class MainCoroutineDispatcher : CoroutineDispatcher() {
  abstract val immediate: MainCoroutineDispatcher
}

internal class DispatchedContinuation<T>(private val dispatcher: CoroutineDispatcher, private val cont: Continuation<T>) : Continuation<T> {
  override val context: CoroutineContext get() = cont.context
  override fun resumeWith(result: Result<T>) {
    val ctx = cont.context
    if (dispatcher.isDispatchNeeded(ctx)) dispatcher.dispatch(ctx, Runnable { withThreadContext(ctx) { cont.resumeWith(result) } })
    else withThreadContext(ctx) { cont.resumeWith(result) }
  }
}

/** A context element that sets thread-local state while its coroutine runs on a thread. */
interface ThreadContextElement<S> : CoroutineContext.Element {
  fun updateThreadContext(context: CoroutineContext): S
  fun restoreThreadContext(context: CoroutineContext, oldState: S)
}

private class ThreadLocalElement<T>(private val value: T, private val threadLocal: ThreadLocal<T>) : ThreadContextElement<T> {
  override val key: CoroutineContext.Key<*> = ThreadLocalKey(threadLocal)
  override fun updateThreadContext(context: CoroutineContext): T = threadLocal.get().also { threadLocal.set(value) }
  override fun restoreThreadContext(context: CoroutineContext, oldState: T) = threadLocal.set(oldState)
}

private data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalElement<*>>

fun <T> ThreadLocal<T>.asContextElement(value: T = get()): ThreadContextElement<T> = ThreadLocalElement(value, this)

@Suppress("UNCHECKED_CAST")
internal inline fun <R> withThreadContext(ctx: CoroutineContext, block: () -> R): R {
  val elements = ctx.fold(null as ArrayList<ThreadContextElement<Any?>>?) { acc, e ->
    if (e is ThreadContextElement<*>) (acc ?: ArrayList()).apply { add(e as ThreadContextElement<Any?>) } else acc
  } ?: return block()
  val states = elements.map { it.updateThreadContext(ctx) }
  try {
    return block()
  } finally {
    for (i in elements.indices.reversed()) elements[i].restoreThreadContext(ctx, states[i])
  }
}

private class PoolDispatcher(private val name: String, threads: Int) : CoroutineDispatcher(), Executor {
  private val counter = AtomicInteger()
  private val pool = ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS, LinkedBlockingQueue(), ThreadFactory { r ->
    Thread(r, "$name-${counter.incrementAndGet()}").apply { isDaemon = true }
  }).apply { allowCoreThreadTimeOut(true) }
  override fun dispatch(context: CoroutineContext, block: Runnable) = pool.execute(block)
  override fun execute(command: Runnable) = pool.execute(command)
  override fun toString(): String = name
}

private class SwingDispatcher(private val immediateOnly: Boolean) : MainCoroutineDispatcher() {
  override val immediate: MainCoroutineDispatcher get() = if (immediateOnly) this else SwingDispatcher(true)
  override fun isDispatchNeeded(context: CoroutineContext): Boolean = !immediateOnly || !SwingUtilities.isEventDispatchThread()
  override fun dispatch(context: CoroutineContext, block: Runnable) = SwingUtilities.invokeLater(block)
  override fun toString(): String = if (immediateOnly) "Dispatchers.Main.immediate" else "Dispatchers.Main"
}

/**
 * Resumptions on Unconfined run directly on the resuming thread here, even when nested.
 * kotlinx.coroutines queues nested ones on a thread-local event loop, and its Unconfined dispatch
 * throws unless called from yield.
 */
private object UnconfinedDispatcher : CoroutineDispatcher() {
  override fun isDispatchNeeded(context: CoroutineContext): Boolean = false
  override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
  override fun toString(): String = "Dispatchers.Unconfined"
}

object Dispatchers {
  @JvmStatic val Default: CoroutineDispatcher = PoolDispatcher("DefaultDispatcher-worker", maxOf(2, Runtime.getRuntime().availableProcessors()))
  /**
   * Here IO is a separate pool of 64 daemon threads. In kotlinx.coroutines it shares threads with
   * Default and is limited to the larger of 64 and the processor count.
   */
  @JvmStatic val IO: CoroutineDispatcher = PoolDispatcher("DefaultDispatcher-io", 64)
  /**
   * Main is always the Swing event thread in this stub. kotlinx.coroutines finds Main through a
   * platform module on the classpath and fails on use when none is present.
   */
  @JvmStatic val Main: MainCoroutineDispatcher = SwingDispatcher(false)
  @JvmStatic val Unconfined: CoroutineDispatcher = UnconfinedDispatcher
}

/** The timer behind delay and withTimeout. */
internal object DelayTimer {
  val executor = ScheduledThreadPoolExecutor(1) { r -> Thread(r, "kotlinx.coroutines.DefaultExecutor").apply { isDaemon = true } }
    .apply { removeOnCancelPolicy = true }
}
