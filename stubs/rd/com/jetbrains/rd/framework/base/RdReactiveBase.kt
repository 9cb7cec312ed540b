// Stand-in for the protocol library: the base of entities that exchange messages over the wire.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IRdWireable
import com.jetbrains.rd.framework.IWire
import com.jetbrains.rd.util.lifetime.Lifetime

abstract class RdReactiveBase : RdBindableBase(), IRdWireable {
    /** Whether handlers may run off the protocol's scheduler. */
    var async: Boolean = false

    /** True while a change made on this side is being applied on the current thread (so it is sent, not echoed). */
    val isLocalChange: Boolean get() = localChangeOnThread.get()

    @PublishedApi
    internal val localChangeOnThread: ThreadLocal<Boolean> = ThreadLocal.withInitial { false }

    val wire: IWire get() = protocol?.wire ?: throw IllegalStateException("Not bound: $location")

    override fun init(lifetime: Lifetime) {
        super.init(lifetime)
        protocol?.wire?.advise(lifetime, this)
    }

    abstract override fun onWireReceived(buffer: AbstractBuffer)

    /** Runs [action] marked as a change of this side. */
    protected inline fun <T> localChange(action: () -> T): T {
        val prev = isLocalChange
        localChangeOnThread.set(true)
        try { return action() } finally { localChangeOnThread.set(prev) }
    }
}
