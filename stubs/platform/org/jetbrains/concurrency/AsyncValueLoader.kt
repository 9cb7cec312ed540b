// Stand-in for the IDE platform: loads a value once and keeps it until marked dirty.
package org.jetbrains.concurrency

abstract class AsyncValueLoader<T> {
  @Volatile
  private var promise: Promise<T>? = null

  /** The loaded value, loading it when there is none or it was marked dirty. */
  fun get(): Promise<T> {
    promise?.let { return it }
    val result = AsyncPromise<T>()
    promise = result
    load(result)
    return result
  }

  fun markDirty() {
    promise = null
  }

  protected abstract fun load(promise: AsyncPromise<T>): Promise<T>

  /** Whether a failed load counts as cancelled (and is not reported). */
  protected open fun isCancelOnReject(): Boolean = false
}
