// Stand-in for the protocol library: how a remote call ended: a value, cancellation or a failure.
package com.jetbrains.rd.framework.impl

sealed class RdTaskResult<out T> {
    class Success<out T>(val value: T) : RdTaskResult<T>()
    object Cancelled : RdTaskResult<Nothing>()
    class Fault(val reasonTypeFqn: String, val reasonMessage: String, val reasonAsText: String) : RdTaskResult<Nothing>() {
        constructor(e: Throwable) : this(e.javaClass.name, e.message ?: "", e.stackTraceToString())
        val error: Throwable get() = RdFault(this)
    }

    /** The value, or the failure thrown. */
    fun unwrap(): T = when (this) {
        is Success -> value
        is Cancelled -> throw java.util.concurrent.CancellationException("Task was cancelled")
        is Fault -> throw RdFault(this)
    }
}

class RdFault(val fault: RdTaskResult.Fault) : Exception("${fault.reasonTypeFqn}: ${fault.reasonMessage}")
