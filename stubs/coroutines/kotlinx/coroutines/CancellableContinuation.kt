// Stand-in for kotlinx.coroutines: suspensions that end when their job is cancelled.
package kotlinx.coroutines

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

interface CancellableContinuation<in T> : Continuation<T> {
  val isActive: Boolean
  val isCompleted: Boolean
  val isCancelled: Boolean
  fun cancel(cause: Throwable? = null): Boolean
  fun invokeOnCancellation(handler: CompletionHandler)
  fun resume(value: T, onCancellation: ((cause: Throwable) -> Unit)?)
}

@PublishedApi
internal class CancellableContinuationImpl<in T>(private val delegate: Continuation<T>) : CancellableContinuation<T> {
  private val state = AtomicReference<Any?>(ACTIVE)
  private val decision = AtomicInteger(UNDECIDED)
  @Volatile private var cancelHandler: CompletionHandler? = null
  @Volatile private var jobHandle: DisposableHandle? = null
  @Volatile private var cancelled = false

  override val context: CoroutineContext get() = delegate.context
  override val isActive: Boolean get() = state.get() === ACTIVE
  override val isCompleted: Boolean get() = state.get() !== ACTIVE
  override val isCancelled: Boolean get() = cancelled

  fun initCancellability() {
    val job = delegate.context[Job] ?: return
    val h = job.invokeOnCompletion(onCancelling = true) { cancel(job.getCancellationException()) }
    jobHandle = h
    if (!isActive) h.dispose()
  }

  /** Ends the suspension once; later resumptions are ignored. */
  fun tryComplete(result: Result<T>, isCancel: Boolean = false): Boolean {
    if (!state.compareAndSet(ACTIVE, result)) return false
    if (isCancel) {
      cancelled = true
      cancelHandler?.let { h -> try { h(result.exceptionOrNull()) } catch (e: Throwable) { e.printStackTrace() } }
    }
    jobHandle?.dispose()
    if (decision.compareAndSet(UNDECIDED, RESUMED)) return true
    delegate.resumeWith(result)
    return true
  }

  override fun resumeWith(result: Result<T>) {
    tryComplete(result)
  }

  /**
   * This stub ignores onCancellation. In kotlinx.coroutines it is called with the cause when the
   * continuation was already cancelled, so that the undelivered value can be released.
   */
  override fun resume(value: T, onCancellation: ((cause: Throwable) -> Unit)?) {
    tryComplete(Result.success(value))
  }

  override fun cancel(cause: Throwable?): Boolean =
    tryComplete(Result.failure(cause ?: CancellationException("Continuation was cancelled")), isCancel = true)

  override fun invokeOnCancellation(handler: CompletionHandler) {
    // A second call here silently replaces the earlier handler. kotlinx.coroutines throws
    // IllegalStateException when a handler is already installed.
    cancelHandler = handler
    if (cancelled) handler(state.get().let { (it as Result<*>).exceptionOrNull() })
  }

  fun getResult(): Any? {
    if (decision.compareAndSet(UNDECIDED, SUSPENDED)) return COROUTINE_SUSPENDED
    @Suppress("UNCHECKED_CAST")
    return (state.get() as Result<T>).getOrThrow()
  }

  private companion object {
    val ACTIVE = Any()
    const val UNDECIDED = 0
    const val SUSPENDED = 1
    const val RESUMED = 2
  }
}

suspend inline fun <T> suspendCancellableCoroutine(crossinline block: (CancellableContinuation<T>) -> Unit): T =
  suspendCoroutineUninterceptedOrReturn { uCont ->
    val c = CancellableContinuationImpl(uCont.intercepted())
    c.initCancellability()
    block(c)
    c.getResult()
  }
