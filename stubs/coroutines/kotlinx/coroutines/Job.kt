// Stand-in for kotlinx.coroutines: jobs, their parent/child tree, cancellation and completion.
package kotlinx.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

typealias CancellationException = java.util.concurrent.CancellationException

typealias CompletionHandler = (cause: Throwable?) -> Unit

fun interface DisposableHandle {
  fun dispose()
}

object NonDisposableHandle : DisposableHandle {
  override fun dispose() {}
}

interface Job : CoroutineContext.Element {
  companion object Key : CoroutineContext.Key<Job>

  override val key: CoroutineContext.Key<*> get() = Job
  val parent: Job?
  val isActive: Boolean
  val isCompleted: Boolean
  val isCancelled: Boolean
  val children: Sequence<Job>
  fun start(): Boolean
  fun cancel(cause: CancellationException? = null)
  fun getCancellationException(): CancellationException
  suspend fun join()
  fun invokeOnCompletion(handler: CompletionHandler): DisposableHandle
  fun invokeOnCompletion(onCancelling: Boolean = false, invokeImmediately: Boolean = true, handler: CompletionHandler): DisposableHandle
}

interface CompletableJob : Job {
  fun complete(): Boolean
  fun completeExceptionally(exception: Throwable): Boolean
}

interface Deferred<out T> : Job {
  suspend fun await(): T
  fun getCompleted(): T
  fun getCompletionExceptionOrNull(): Throwable?
}

interface CompletableDeferred<T> : Deferred<T> {
  fun complete(value: T): Boolean
  fun completeExceptionally(exception: Throwable): Boolean
}

/**
 * In this stub the exception keeps a full stack trace and is equal only to itself. In
 * kotlinx.coroutines it skips the stack trace outside debug mode and compares message, job and
 * cause for equality.
 */
class JobCancellationException(message: String, cause: Throwable?, @JvmField val job: Job?) : CancellationException(message) {
  init { if (cause != null) initCause(cause) }
}

/** The job state machine: a job ends once its own body is done and all its children have ended. */
open class JobSupport : Job {
  private val lock = Any()
  private var started = true
  private var cancelCause: Throwable? = null
  private var failure: Throwable? = null
  private var handledByParent = false
  private var bodyDone = false
  private var bodyEnding = false
  private var bodyValue: Any? = null
  @Volatile private var done = false
  private var finalException: Throwable? = null
  private val childJobs = ArrayList<JobSupport>()
  private val handlers = ArrayList<Handler>()
  private var parentJob: JobSupport? = null
  private var lazyStart: (() -> Unit)? = null

  /** A supervisor is not cancelled by the failure of a child. */
  protected open val isSupervisor: Boolean get() = false
  /** A scoped job hands its failure to its caller instead of its parent. */
  protected open val isScoped: Boolean get() = false
  /** Whether a child's failure given to this job counts as handled. */
  internal open val handlesException: Boolean get() = true
  /** Whether a failure nobody handled is reported to the thread's uncaught exception handler. */
  protected open val reportsUnhandled: Boolean get() = false
  /** A plain job has no body: cancelling it ends its body. */
  protected open val completesOnCancel: Boolean get() = false

  private inner class Handler(val onCancelling: Boolean, val fn: CompletionHandler) : DisposableHandle {
    override fun dispose() { synchronized(lock) { handlers.remove(this) } }
  }

  override val parent: Job? get() = parentJob

  fun initParentJob(parent: Job?) {
    if (parent == null) return
    if (parent is JobSupport) {
      parentJob = parent
      parent.attachChild(this)
    } else {
      val h = parent.invokeOnCompletion(onCancelling = true) { cancelInternal(it ?: JobCancellationException("Parent job completed", null, parent)) }
      invokeOnCompletion { h.dispose() }
    }
  }

  private fun attachChild(child: JobSupport) {
    val cause: Throwable?
    val finished: Boolean
    synchronized(lock) {
      cause = cancelCause
      finished = done
      if (!finished) childJobs.add(child)
    }
    if (finished) child.parentJob = null
    if (cause != null || finished) child.cancelInternal(JobCancellationException("Parent job is ${if (finished) "completed" else "cancelling"}", cause ?: finalException, this))
  }

  internal fun setLazy(start: () -> Unit) {
    synchronized(lock) { started = false; lazyStart = start }
  }

  override fun start(): Boolean {
    val s: (() -> Unit)?
    synchronized(lock) {
      if (started) return false
      started = true
      s = lazyStart
      lazyStart = null
    }
    s?.invoke()
    return true
  }

  override val isActive: Boolean get() = synchronized(lock) { started && !done && cancelCause == null }
  override val isCompleted: Boolean get() = done
  override val isCancelled: Boolean get() = synchronized(lock) { cancelCause != null }
  override val children: Sequence<Job> get() = synchronized(lock) { childJobs.toList() }.asSequence()

  override fun cancel(cause: CancellationException?) {
    cancelInternal(cause ?: JobCancellationException("Job was cancelled", null, this))
  }

  override fun getCancellationException(): CancellationException {
    val ex = synchronized(lock) {
      if (done) finalException ?: return JobCancellationException("Job has completed normally", null, this)
      else cancelCause ?: throw IllegalStateException("Job is still active: $this")
    }
    return ex as? CancellationException ?: JobCancellationException("Job is cancelling", ex, this)
  }

  /** Starts cancelling (or records a failure): cancels the children and wakes the cancellable suspensions. */
  fun cancelInternal(cause: Throwable): Boolean {
    var kids: List<JobSupport> = emptyList()
    var fire: List<Handler> = emptyList()
    var notifyParent = false
    var endBody = false
    synchronized(lock) {
      if (done) return false
      if (cause !is CancellationException && failure == null) {
        failure = cause
        notifyParent = true
      }
      if (cancelCause == null) {
        cancelCause = cause
        kids = childJobs.toList()
        fire = handlers.filter { it.onCancelling }
        handlers.removeAll(fire)
        if ((!started || completesOnCancel) && !bodyEnding) {
          started = true
          lazyStart = null
          bodyEnding = true
          endBody = true
        }
      }
    }
    if (notifyParent && !isScoped) handledByParent = parentJob?.childFailed(cause) ?: false
    if (kids.isNotEmpty()) {
      val ce = cause as? CancellationException ?: JobCancellationException("Parent job is cancelling", cause, this)
      kids.forEach { it.cancelInternal(ce) }
    }
    fire.forEach { runHandler(it.fn, cause) }
    if (endBody) finishBody(Result.failure(cause))
    return true
  }

  private fun childFailed(cause: Throwable): Boolean {
    if (cause is CancellationException) return true
    if (isSupervisor) return false
    cancelInternal(cause)
    return handlesException
  }

  private fun childDone(child: JobSupport) {
    synchronized(lock) { childJobs.remove(child) }
    tryFinish()
  }

  /** The job's own body ended with [result]; the job ends once its children have ended too. */
  fun completeBody(result: Result<Any?>): Boolean {
    synchronized(lock) {
      if (bodyEnding || done) return false
      bodyEnding = true
    }
    result.exceptionOrNull()?.let { cancelInternal(it) }
    finishBody(result)
    return true
  }

  private fun finishBody(result: Result<Any?>) {
    synchronized(lock) {
      bodyDone = true
      bodyValue = result.getOrNull()
    }
    tryFinish()
  }

  private fun tryFinish() {
    val fire: List<Handler>
    synchronized(lock) {
      if (done || !bodyDone || childJobs.isNotEmpty()) return
      finalException = failure ?: cancelCause
      done = true
      fire = handlers.toList()
      handlers.clear()
    }
    val ex = finalException
    if (failure != null && !handledByParent && reportsUnhandled) reportUnhandled(failure!!)
    onCompleted(bodyValue, ex)
    fire.forEach { runHandler(it.fn, ex) }
    parentJob?.childDone(this)
  }

  private fun runHandler(fn: CompletionHandler, cause: Throwable?) {
    try { fn(cause) } catch (e: Throwable) { reportUnhandled(e) }
  }

  /**
   * Failures go to the thread's handler, then the default handler, then stderr. kotlinx.coroutines
   * first asks the context's CoroutineExceptionHandler, which this stub never consults.
   */
  private fun reportUnhandled(e: Throwable) {
    val t = Thread.currentThread()
    (t.uncaughtExceptionHandler ?: Thread.getDefaultUncaughtExceptionHandler())?.uncaughtException(t, e) ?: e.printStackTrace()
  }

  /** Called once when the job has ended, with the body's value or the job's exception. */
  protected open fun onCompleted(value: Any?, exception: Throwable?) {}

  override fun invokeOnCompletion(handler: CompletionHandler): DisposableHandle = invokeOnCompletion(false, true, handler)

  override fun invokeOnCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: CompletionHandler): DisposableHandle {
    val cause: Throwable?
    synchronized(lock) {
      if (!done && !(onCancelling && cancelCause != null)) {
        val h = Handler(onCancelling, handler)
        handlers.add(h)
        return h
      }
      cause = if (done) finalException else cancelCause
    }
    if (invokeImmediately) handler(cause)
    return NonDisposableHandle
  }

  override suspend fun join() {
    start()
    if (done) {
      kotlin.coroutines.coroutineContext.ensureActive()
      return
    }
    suspendCancellableCoroutine<Unit> { c ->
      val h = invokeOnCompletion { c.resume(Unit, null) }
      c.invokeOnCancellation { h.dispose() }
    }
  }

  internal suspend fun awaitInternal(): Any? {
    join()
    return completedValue()
  }

  internal fun completedValue(): Any? {
    if (!done) throw IllegalStateException("This job has not completed yet")
    finalException?.let { throw it }
    return bodyValue
  }

  internal fun completionException(): Throwable? {
    if (!done) throw IllegalStateException("This job has not completed yet")
    return finalException
  }

  override fun toString(): String = "${this::class.java.simpleName}{${when {
    done -> if (finalException != null) "Cancelled" else "Completed"
    cancelCause != null -> "Cancelling"
    else -> "Active"
  }}}@${Integer.toHexString(System.identityHashCode(this))}"
}

private open class JobImpl : JobSupport(), CompletableJob {
  override val completesOnCancel: Boolean get() = true
  override val handlesException: Boolean get() = (parent as? JobSupport)?.handlesException ?: false
  override fun complete(): Boolean = completeBody(Result.success(Unit))
  override fun completeExceptionally(exception: Throwable): Boolean = completeBody(Result.failure(exception))
}

private class SupervisorJobImpl : JobImpl() {
  override val isSupervisor: Boolean get() = true
}

fun Job(parent: Job? = null): CompletableJob = JobImpl().also { it.initParentJob(parent) }

fun SupervisorJob(parent: Job? = null): CompletableJob = SupervisorJobImpl().also { it.initParentJob(parent) }

private class CompletableDeferredImpl<T> : JobSupport(), CompletableDeferred<T> {
  override val completesOnCancel: Boolean get() = true
  override fun complete(value: T): Boolean = completeBody(Result.success(value))
  override fun completeExceptionally(exception: Throwable): Boolean = completeBody(Result.failure(exception))
  @Suppress("UNCHECKED_CAST")
  override suspend fun await(): T = awaitInternal() as T
  @Suppress("UNCHECKED_CAST")
  override fun getCompleted(): T = completedValue() as T
  override fun getCompletionExceptionOrNull(): Throwable? = completionException()
}

fun <T> CompletableDeferred(parent: Job? = null): CompletableDeferred<T> = CompletableDeferredImpl<T>().also { it.initParentJob(parent) }

fun <T> CompletableDeferred(value: T): CompletableDeferred<T> = CompletableDeferredImpl<T>().also { it.complete(value) }

fun Job.cancel(message: String, cause: Throwable? = null) = cancel(JobCancellationException(message, cause, this))

suspend fun Job.cancelAndJoin() {
  cancel()
  join()
}

fun Job.ensureActive() {
  if (!isActive) throw getCancellationException()
}

/**
 * This stub awaits the deferreds in order, so a failure shows only after every earlier one has
 * finished. kotlinx.coroutines' awaitAll fails as soon as any one of them fails.
 */
suspend fun <T> Collection<Deferred<T>>.awaitAll(): List<T> = map { it.await() }

/**
 * The deferreds are awaited one by one in order, as in the collection form above.
 */
suspend fun <T> awaitAll(vararg deferreds: Deferred<T>): List<T> = deferreds.map { it.await() }

suspend fun Collection<Job>.joinAll() = forEach { it.join() }

class CoroutineName(val name: String) : AbstractCoroutineContextElement(CoroutineName) {
  companion object Key : CoroutineContext.Key<CoroutineName>
  override fun toString(): String = "CoroutineName($name)"
}
