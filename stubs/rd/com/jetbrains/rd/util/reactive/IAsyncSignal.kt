// Stand-in for the protocol library: a signal that may fire from any thread and deliver on a chosen scheduler.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IAsyncSource<out T> : ISource<T> {
    /** Like [advise], but [handler] runs on [scheduler]. */
    fun adviseOn(lifetime: Lifetime, scheduler: IScheduler, handler: (T) -> Unit)
}

interface IAsyncSignal<T> : ISignal<T>, IAsyncSource<T> {
    /** Scheduler on which values received from the wire are delivered. */
    var scheduler: IScheduler?
}
