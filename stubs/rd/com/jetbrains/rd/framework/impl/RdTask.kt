// Stand-in for the protocol library: the pending result of a call, a property that gets the result once.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

open class RdTask<T> {
    val result: IProperty<RdTaskResult<T>?> = Property(null)
    private val done = CountDownLatch(1)

    init { result.advise(Lifetime.Eternal) { if (it != null) done.countDown() } }

    fun set(value: T) = setResult(RdTaskResult.Success(value))
    fun setResult(r: RdTaskResult<T>) { if (result.value == null) result.set(r) }
    fun cancel() = setResult(RdTaskResult.Cancelled)
    fun fault(e: Throwable) = setResult(RdTaskResult.Fault(e))

    val isSucceeded: Boolean get() = result.value is RdTaskResult.Success
    val isCanceled: Boolean get() = result.value is RdTaskResult.Cancelled
    val isFaulted: Boolean get() = result.value is RdTaskResult.Fault

    /** Waits for the result (at most [timeoutMs]) and returns it. */
    fun wait(timeoutMs: Long = 30_000): RdTaskResult<T> {
        if (!done.await(timeoutMs, TimeUnit.MILLISECONDS)) throw TimeoutException("No result in $timeoutMs ms")
        return result.value!!
    }

    companion object {
        fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().apply { set(value) }
        fun <T> faulted(e: Throwable): RdTask<T> = RdTask<T>().apply { fault(e) }
        fun <T> fromCancelled(): RdTask<T> = RdTask<T>().apply { cancel() }
    }
}

/** Calls [onSuccess] with the value once the task succeeds. */
fun <T> RdTask<T>.adviseSuccess(lifetime: Lifetime = Lifetime.Eternal, onSuccess: (T) -> Unit) =
    result.advise(lifetime) { if (it is RdTaskResult.Success) onSuccess(it.value) }
