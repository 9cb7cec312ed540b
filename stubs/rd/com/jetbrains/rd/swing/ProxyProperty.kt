// Stand-in for the protocol library's Swing helpers: a property fed by a component's listeners.
package com.jetbrains.rd.swing

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.viewPropertyBase

/**
 * A read-only property starting at [initial]; each subscriber's lifetime runs [onAdvise], which hooks
 * listeners that push new values through the given setter until that lifetime ends.
 */
fun <T> proxyProperty(initial: T, onAdvise: (Lifetime, (T) -> Unit) -> Unit): IPropertyView<T> {
    val backing = Property(initial)
    return object : IPropertyView<T> {
        override val value: T get() = backing.value
        override val change: ISource<T> get() = backing.change
        override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
            onAdvise(lifetime) { backing.set(it) }
            backing.advise(lifetime, handler)
        }
        override fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) = viewPropertyBase(this, lifetime, handler)
    }
}
