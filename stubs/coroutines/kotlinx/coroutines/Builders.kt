// Stand-in for kotlinx.coroutines: the coroutine builders (launch, async, withContext, coroutineScope, runBlocking, timeouts, delay).
package kotlinx.coroutines

import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.time.Duration

enum class CoroutineStart {
  DEFAULT, LAZY, ATOMIC, UNDISPATCHED;

  val isLazy: Boolean get() = this === LAZY
}

/** A coroutine: a job whose body is a suspending block run in [context]. */
abstract class AbstractCoroutine<in T>(private val parentContext: CoroutineContext) : JobSupport(), Continuation<T>, CoroutineScope {
  @Suppress("LeakingThis")
  final override val context: CoroutineContext = parentContext + this
  override val coroutineContext: CoroutineContext get() = context

  override fun resumeWith(result: Result<T>) {
    completeBody(result)
  }

  fun <R> start(start: CoroutineStart, receiver: R, block: suspend R.() -> T) {
    initParentJob(parentContext[Job])
    when (start) {
      CoroutineStart.LAZY -> setLazy { startDispatched(receiver, block, true) }
      CoroutineStart.UNDISPATCHED -> startUndispatched(receiver, block)
      CoroutineStart.ATOMIC -> startDispatched(receiver, block, false)
      CoroutineStart.DEFAULT -> startDispatched(receiver, block, true)
    }
  }

  private fun <R> startDispatched(receiver: R, block: suspend R.() -> T, cancellable: Boolean) {
    val body = try {
      block.createCoroutineUnintercepted(receiver, this)
    } catch (e: Throwable) {
      resumeWith(Result.failure(e))
      return
    }
    val starter = object : Continuation<Unit> {
      override val context: CoroutineContext get() = this@AbstractCoroutine.context
      override fun resumeWith(result: Result<Unit>) {
        if (cancellable && isCancelled) this@AbstractCoroutine.resumeWith(Result.failure(getCancellationException()))
        else body.resumeWith(result)
      }
    }
    val interceptor = context[ContinuationInterceptor]
    (interceptor?.interceptContinuation(starter) ?: starter).resumeWith(Result.success(Unit))
  }

  private fun <R> startUndispatched(receiver: R, block: suspend R.() -> T) {
    val r = try {
      withThreadContext(context) { block.startCoroutineUninterceptedOrReturn(receiver, this) }
    } catch (e: Throwable) {
      resumeWith(Result.failure(e))
      return
    }
    @Suppress("UNCHECKED_CAST")
    if (r !== COROUTINE_SUSPENDED) resumeWith(Result.success(r as T))
  }
}

private class StandaloneCoroutine(parentContext: CoroutineContext) : AbstractCoroutine<Unit>(parentContext) {
  override val reportsUnhandled: Boolean get() = true
}

private class DeferredCoroutine<T>(parentContext: CoroutineContext) : AbstractCoroutine<T>(parentContext), Deferred<T> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun await(): T = awaitInternal() as T
  @Suppress("UNCHECKED_CAST")
  override fun getCompleted(): T = completedValue() as T
  override fun getCompletionExceptionOrNull(): Throwable? = completionException()
}

fun CoroutineScope.launch(
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  val coroutine = StandaloneCoroutine(newCoroutineContext(context))
  coroutine.start(start, coroutine, block)
  return coroutine
}

fun <T> CoroutineScope.async(
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  block: suspend CoroutineScope.() -> T,
): Deferred<T> {
  val coroutine = DeferredCoroutine<T>(newCoroutineContext(context))
  coroutine.start(start, coroutine, block)
  return coroutine
}

/** A coroutine run inside a suspending call: its caller waits for it and its children, and gets its result or failure. */
internal open class ScopeCoroutine<T>(context: CoroutineContext, private val uCont: Continuation<T>, private val supervisor: Boolean = false) :
  AbstractCoroutine<T>(context) {
  private val decision = AtomicInteger(0)
  override val isScoped: Boolean get() = true
  override val isSupervisor: Boolean get() = supervisor

  override fun onCompleted(value: Any?, exception: Throwable?) {
    if (decision.compareAndSet(0, 2)) return
    @Suppress("UNCHECKED_CAST")
    uCont.intercepted().resumeWith(if (exception != null) Result.failure(exception) else Result.success(value as T))
  }

  fun getResult(): Any? {
    if (decision.compareAndSet(0, 1)) return COROUTINE_SUSPENDED
    return completedValue()
  }
}

suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
  suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldContext = uCont.context
    val newContext = oldContext + context
    newContext.ensureActive()
    val coroutine = ScopeCoroutine(newContext, uCont)
    val same = newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]
    coroutine.start(if (same) CoroutineStart.UNDISPATCHED else CoroutineStart.DEFAULT, coroutine, block)
    coroutine.getResult()
  }

suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R =
  suspendCoroutineUninterceptedOrReturn { uCont ->
    val coroutine = ScopeCoroutine(uCont.context, uCont)
    coroutine.start(CoroutineStart.UNDISPATCHED, coroutine, block)
    coroutine.getResult()
  }

suspend fun <R> supervisorScope(block: suspend CoroutineScope.() -> R): R =
  suspendCoroutineUninterceptedOrReturn { uCont ->
    val coroutine = ScopeCoroutine(uCont.context, uCont, supervisor = true)
    coroutine.start(CoroutineStart.UNDISPATCHED, coroutine, block)
    coroutine.getResult()
  }

class TimeoutCancellationException internal constructor(message: String, @JvmField internal val coroutine: Job?) : CancellationException(message) {
  constructor(message: String) : this(message, null)
}

private fun <T> startTimeout(timeMillis: Long, uCont: Continuation<T>, block: suspend CoroutineScope.() -> T, created: (Job) -> Unit = {}): Any? {
  val coroutine = ScopeCoroutine(uCont.context, uCont)
  created(coroutine)
  // In this stub the timeout, like delay below, is timed on DelayTimer.executor whatever the
  // dispatcher. kotlinx.coroutines instead uses the context dispatcher's Delay when it has one, so
  // a virtual-time test dispatcher does not skip these waits here.
  val timer = DelayTimer.executor.schedule({
    coroutine.cancelInternal(TimeoutCancellationException("Timed out waiting for $timeMillis ms", coroutine))
  }, timeMillis, TimeUnit.MILLISECONDS)
  coroutine.invokeOnCompletion { timer.cancel(false) }
  coroutine.start(CoroutineStart.UNDISPATCHED, coroutine, block)
  return coroutine.getResult()
}

suspend fun <T> withTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): T {
  if (timeMillis <= 0L) throw TimeoutCancellationException("Timed out immediately")
  return suspendCoroutineUninterceptedOrReturn { uCont -> startTimeout(timeMillis, uCont, block) }
}

suspend fun <T> withTimeout(timeout: Duration, block: suspend CoroutineScope.() -> T): T = withTimeout(timeout.toDelayMillis(), block)

suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
  if (timeMillis <= 0L) return null
  var coroutine: Job? = null
  try {
    return suspendCoroutineUninterceptedOrReturn<T> { uCont -> startTimeout(timeMillis, uCont, block) { coroutine = it } }
  } catch (e: TimeoutCancellationException) {
    if (e.coroutine != null && e.coroutine === coroutine) return null
    throw e
  }
}

suspend fun <T> withTimeoutOrNull(timeout: Duration, block: suspend CoroutineScope.() -> T): T? = withTimeoutOrNull(timeout.toDelayMillis(), block)

internal fun Duration.toDelayMillis(): Long = when {
  isInfinite() && isPositive() -> Long.MAX_VALUE
  isPositive() -> (inWholeNanoseconds + 999_999L) / 1_000_000L
  else -> 0L
}

suspend fun delay(timeMillis: Long) {
  if (timeMillis <= 0L) return
  if (timeMillis == Long.MAX_VALUE) awaitCancellation()
  suspendCancellableCoroutine<Unit> { c ->
    val f = DelayTimer.executor.schedule({ c.resume(Unit, null) }, timeMillis, TimeUnit.MILLISECONDS)
    c.invokeOnCancellation { f.cancel(false) }
  }
}

suspend fun delay(duration: Duration) = delay(duration.toDelayMillis())

suspend fun awaitCancellation(): Nothing = suspendCancellableCoroutine {}

suspend fun yield() {
  val context = kotlin.coroutines.coroutineContext
  context.ensureActive()
  val dispatcher = context[ContinuationInterceptor] as? CoroutineDispatcher ?: return
  suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
    dispatcher.dispatch(context, Runnable { withThreadContext(context) { uCont.resumeWith(Result.success(Unit)) } })
    COROUTINE_SUSPENDED
  }
}

/** The event loop that runBlocking runs on its calling thread. */
private class BlockingEventLoop : CoroutineDispatcher() {
  private val queue = LinkedBlockingQueue<Runnable>()
  @Volatile var finished = false

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    if (finished) Dispatchers.Default.dispatch(context, block) else queue.put(block)
  }

  fun runNext() = queue.take().run()

  fun wake() = queue.put(Runnable {})

  fun drainTo(next: CoroutineDispatcher) {
    finished = true
    while (true) next.dispatch(EmptyCoroutineContext, queue.poll() ?: return)
  }
}

private class BlockingCoroutine<T>(parentContext: CoroutineContext, private val loop: BlockingEventLoop?) : AbstractCoroutine<T>(parentContext) {
  private val latch = CountDownLatch(1)
  override val isScoped: Boolean get() = true

  override fun onCompleted(value: Any?, exception: Throwable?) {
    latch.countDown()
    loop?.wake()
  }

  fun joinBlocking(): T {
    while (!isCompleted) {
      try {
        if (loop != null) loop.runNext() else latch.await()
      } catch (e: InterruptedException) {
        // Here an interrupt only cancels the coroutine, and the loop keeps waiting for it to
        // complete. kotlinx.coroutines runBlocking instead cancels the job and throws
        // InterruptedException.
        cancel(CancellationException("runBlocking was interrupted").apply { initCause(e) })
      }
    }
    loop?.drainTo(Dispatchers.Default)
    @Suppress("UNCHECKED_CAST")
    return completedValue() as T
  }
}

fun <T> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T {
  // This stub makes a new loop for each call, and none at all when the context has an interceptor.
  // kotlinx.coroutines uses the thread's shared event loop, so a nested runBlocking there can
  // still run tasks queued for the outer one.
  val loop = if (context[ContinuationInterceptor] == null) BlockingEventLoop() else null
  val coroutine = BlockingCoroutine<T>(if (loop != null) context + loop else context, loop)
  coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
  return coroutine.joinBlocking()
}
