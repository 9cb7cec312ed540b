// Stand-in for the protocol library: a plain in-memory signal.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

open class Signal<T> : IAsyncSignal<T> {
    private val listeners = CopyOnWriteArrayList<(T) -> Unit>()
    override var scheduler: IScheduler? = null

    override fun fire(value: T) {
        // Here a throwing handler stops the loop and reaches the caller; rd's Signal logs it and
        // calls the others.
        for (l in listeners) l(value)
    }

    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        if (lifetime.isNotAlive) return
        val h: (T) -> Unit = { if (lifetime.isAlive) handler(it) }
        listeners.add(h)
        lifetime.onTermination { listeners.remove(h) }
    }

    override fun adviseOn(lifetime: Lifetime, scheduler: IScheduler, handler: (T) -> Unit) =
        advise(lifetime) { v -> scheduler.invokeOrQueue { handler(v) } }

    companion object {
        /** A signal that never fires. */
        fun <T> Void(): ISource<T> = object : ISource<T> { override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {} }
    }
}
