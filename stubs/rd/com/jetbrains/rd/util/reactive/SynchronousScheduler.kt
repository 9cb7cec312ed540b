// Stand-in for the protocol library: a scheduler that runs actions at once on the calling thread.
package com.jetbrains.rd.util.reactive

object SynchronousScheduler : IScheduler {
    override fun queue(action: () -> Unit) = action()
    override val isActive: Boolean get() = true
}
