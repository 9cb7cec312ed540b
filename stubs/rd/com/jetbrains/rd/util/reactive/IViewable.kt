// Stand-in for the protocol library: something whose values can be viewed, each for its own lifetime.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewable<out T> {
    /** Calls [handler] for each value with a lifetime that ends when that value is replaced or removed. */
    fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit)
}
