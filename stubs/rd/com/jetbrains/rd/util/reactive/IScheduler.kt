// Stand-in for the protocol library: where queued actions run.
package com.jetbrains.rd.util.reactive

interface IScheduler {
    /** Runs [action] on this scheduler (later, or at once for an immediate one). */
    fun queue(action: () -> Unit)
    /** Whether the calling thread is this scheduler's own. */
    val isActive: Boolean
    fun assertThread(debugInfo: Any? = null) {
        if (!isActive) throw IllegalStateException("Wrong thread for $this" + (debugInfo?.let { ": $it" } ?: ""))
    }
    /** Runs [action] now when on this scheduler, otherwise queues it. */
    fun invokeOrQueue(action: () -> Unit) { if (isActive) action() else queue(action) }
    /** Waits until what was queued before has run (no-op for immediate schedulers). */
    fun flush() {}
    val executionOrder: ExecutionOrder get() = ExecutionOrder.Sequential
}

enum class ExecutionOrder { Sequential, OutOfOrder, Unknown }
