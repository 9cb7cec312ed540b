// Stand-in for the protocol library: a scheduler that runs actions in order on its own thread.
package com.jetbrains.rd.util.threading

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class SingleThreadScheduler(lifetime: Lifetime, val name: String) : IScheduler {
    @Volatile private var thread: Thread? = null
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, name).apply { isDaemon = true; thread = this } }

    init { lifetime.onTermination { executor.shutdown() } }

    override fun queue(action: () -> Unit) {
        // Errors go only to standard error here; rd's scheduler logs them instead.
        executor.execute { try { action() } catch (t: Throwable) { t.printStackTrace() } }
    }

    override val isActive: Boolean get() = Thread.currentThread() === thread

    override fun flush() {
        if (isActive) return
        executor.submit { }.get(10, TimeUnit.SECONDS)
    }
}
