// Stand-in for the protocol library: a source of values that subscribers advise for a lifetime.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface ISource<out T> {
    /** Calls [handler] with every value that comes until [lifetime] ends. */
    fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}
