// Stand-in for kotlinx.coroutines: scopes and the context helpers around them.
package kotlinx.coroutines

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

interface CoroutineScope {
  val coroutineContext: CoroutineContext
}

private class ContextScope(override val coroutineContext: CoroutineContext) : CoroutineScope {
  override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}

fun CoroutineScope(context: CoroutineContext): CoroutineScope =
  ContextScope(if (context[Job] != null) context else context + Job())

fun MainScope(): CoroutineScope = ContextScope(SupervisorJob() + Dispatchers.Main)

object GlobalScope : CoroutineScope {
  override val coroutineContext: CoroutineContext get() = EmptyCoroutineContext
}

operator fun CoroutineScope.plus(context: CoroutineContext): CoroutineScope = ContextScope(coroutineContext + context)

/** The context a new coroutine of this scope runs in: the scope's, plus [context], on Default when none names a dispatcher. */
fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
  // Joins the two contexts with a plain plus, so no debug coroutine id is added and copyable
  // thread context elements are not copied; kotlinx.coroutines does both here.
  val combined = coroutineContext + context
  return if (combined[ContinuationInterceptor] == null) combined + Dispatchers.Default else combined
}

val CoroutineScope.isActive: Boolean get() = coroutineContext[Job]?.isActive ?: true

val CoroutineContext.isActive: Boolean get() = get(Job)?.isActive ?: true

val CoroutineContext.job: Job get() = get(Job) ?: error("Current context doesn't contain Job in it: $this")

fun CoroutineScope.cancel(cause: CancellationException? = null) {
  val job = coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $this")
  job.cancel(cause)
}

fun CoroutineScope.cancel(message: String, cause: Throwable? = null) = cancel(JobCancellationException(message, cause, null))

fun CoroutineContext.cancel(cause: CancellationException? = null) {
  get(Job)?.cancel(cause)
}

fun CoroutineContext.ensureActive() {
  get(Job)?.ensureActive()
}

fun CoroutineScope.ensureActive() = coroutineContext.ensureActive()

suspend fun currentCoroutineContext(): CoroutineContext = kotlin.coroutines.coroutineContext
