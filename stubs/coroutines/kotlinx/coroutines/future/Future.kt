// Stand-in for kotlinx.coroutines.future: awaiting a CompletionStage without blocking.
package kotlinx.coroutines.future

import java.util.concurrent.CompletionException
import java.util.concurrent.CompletionStage
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> CompletionStage<T>.await(): T {
  val future = toCompletableFuture()
  if (future.isDone) {
    try {
      @Suppress("BlockingMethodInNonBlockingContext")
      return future.get()
    } catch (e: ExecutionException) {
      throw e.cause ?: e
    }
  }
  return suspendCancellableCoroutine { c ->
    whenComplete { value, error ->
      if (error == null) c.resume(value, null)
      else c.resumeWith(Result.failure((error as? CompletionException)?.cause ?: error))
    }
    c.invokeOnCancellation { future.cancel(false) }
  }
}
