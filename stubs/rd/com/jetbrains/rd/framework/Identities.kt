// Stand-in for the protocol library: dynamic ids from a counter, odd on the client end and even on the server end.
package com.jetbrains.rd.framework

import java.util.concurrent.atomic.AtomicLong

class Identities(val dynamicKind: IdKind) : IIdentities {
    private val counter = AtomicLong(if (dynamicKind == IdKind.Client) 1 else 2)

    override fun next(parent: RdId): RdId = RdId(DYNAMIC_BASE + counter.getAndAdd(2))

    companion object {
        private const val DYNAMIC_BASE = 1L shl 58
    }
}

typealias IdentitiesImpl = Identities
