/*
 * Adds CompletableFuture helpers: completing a future with a block's result or thrown error,
 * handling outcomes with CompletionException unwrapped, and a future that completes after a delay
 * unless a lifetime ends first.
 */
package com.jetbrains.rd.platform.util

import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import java.util.concurrent.TimeUnit

inline fun <T> CompletableFuture<T>.completeWith(block: () -> T) {
  try {
    complete(block())
  }
  catch (t: Throwable) {
    completeExceptionally(t)
  }
}

inline fun <T, U> CompletableFuture<T>.handleWithUnwrapException(crossinline block: (res: T?, err: Throwable?) -> U): CompletableFuture<U> =
  handle { res, ex ->
    if(ex is CompletionException) {
      block(res, ex.cause)
    }
    else {
      block(res, ex)
    }
  }


fun delayFuture(duration: Duration, lifetime: Lifetime? = null): CompletableFuture<Unit> {
  val future = CompletableFuture<Unit>()
  val scheduledFuture = AppExecutorUtil.getAppScheduledExecutorService().schedule({
    future.complete(Unit)
  }, duration.toMillis(), TimeUnit.MILLISECONDS)
  // Ending the lifetime cancels both the returned future and the scheduled task, without
  // interrupting the task.
  lifetime?.onTermination {
    future.cancel(false)
    scheduledFuture.cancel(false)
  }
  return future
}
