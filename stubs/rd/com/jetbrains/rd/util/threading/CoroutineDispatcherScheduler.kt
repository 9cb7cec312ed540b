// Stand-in for the protocol library: a coroutine dispatcher used as a protocol scheduler.
@file:JvmName("CoroutineDispatcherSchedulerKt")
package com.jetbrains.rd.util.threading

import com.jetbrains.rd.util.reactive.ExecutionOrder
import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.EmptyCoroutineContext

/** Runs queued actions through this dispatcher; active on a thread while it runs one of them. */
val CoroutineDispatcher.asRdScheduler: IScheduler
    get() = DispatcherScheduler(this)

private class DispatcherScheduler(private val dispatcher: CoroutineDispatcher) : IScheduler {
    private val running = ThreadLocal.withInitial { 0 }
    override val isActive: Boolean get() = running.get() > 0
    override val executionOrder: ExecutionOrder get() = ExecutionOrder.Unknown
    override fun queue(action: () -> Unit) {
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {
            running.set(running.get() + 1)
            try { action() } finally { running.set(running.get() - 1) }
        })
    }
    override fun toString() = "Scheduler($dispatcher)"
}
