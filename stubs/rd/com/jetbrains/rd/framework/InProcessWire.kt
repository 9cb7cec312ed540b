// Stand-in for the protocol library: a wire to another wire in the same process.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.IScheduler

/** Messages sent here are dispatched on [counterpart]; use [createPair] for two connected ends. */
class InProcessWire(scheduler: IScheduler) : WireBase(scheduler) {
    var counterpart: InProcessWire? = null
        private set

    override fun sendBytes(id: RdId, payload: ByteArray) {
        val other = counterpart ?: throw IllegalStateException("Wire is not connected")
        other.dispatch(id, payload)
    }

    companion object {
        fun createPair(scheduler1: IScheduler, scheduler2: IScheduler = scheduler1): Pair<InProcessWire, InProcessWire> {
            val a = InProcessWire(scheduler1)
            val b = InProcessWire(scheduler2)
            a.counterpart = b
            b.counterpart = a
            a.connected.set(true)
            b.connected.set(true)
            return a to b
        }
    }
}
