// Stand-in for the protocol library: a plain in-memory property.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

/** Holds a value; setting a different value fires [change]; [advise] first gives the current value. */
open class Property<T>(defaultValue: T) : IProperty<T> {
    override val change = Signal<T>()

    @Volatile
    private var _value: T = defaultValue

    override var value: T
        get() = _value
        set(v) {
            if (v == _value) return
            _value = v
            change.fire(v)
        }

    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        if (lifetime.isNotAlive) return
        change.advise(lifetime, handler)
        handler(_value)
    }

    override fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) = viewPropertyBase(this, lifetime, handler)

    override fun toString() = "Property(${_value})"
}

/** Shared view logic: each value gets a lifetime that ends when the next value arrives. */
internal fun <T> viewPropertyBase(source: ISource<T>, lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    if (lifetime.isNotAlive) return
    val seq = SequentialLifetimes(lifetime)
    source.advise(lifetime) { v -> handler(seq.next(), v) }
}
