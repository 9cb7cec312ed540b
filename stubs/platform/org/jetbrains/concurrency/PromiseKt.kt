// Stand-in for the IDE platform: Kotlin helpers for promises.
@file:JvmName("PromiseKt")
package org.jetbrains.concurrency

/** A promise already resolved with the value. */
fun <T> resolvedPromise(result: T): Promise<T> = Promises.resolvedPromise(result)

fun <T> resolvedPromise(): Promise<T> = Promises.resolvedPromise()

fun <T> rejectedPromise(error: String): Promise<T> = Promises.rejectedPromise(error)

/** Runs the block once this promise is done (or failed), and resolves when it has run. */
fun Promise<*>.thenRun(block: () -> Any?): Promise<Any?> {
  val result = AsyncPromise<Any?>()
  onSuccess {
    try {
      result.setResult(block())
    }
    catch (e: Throwable) {
      result.setError(e)
    }
  }
  onError { result.setError(it) }
  return result
}
