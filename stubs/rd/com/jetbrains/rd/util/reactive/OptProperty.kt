// Stand-in for the protocol library: a plain in-memory property that starts empty.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

open class OptProperty<T : Any>() : IOptProperty<T> {
    constructor(defaultValue: T) : this() { _value = defaultValue }

    override val change = Signal<T>()

    @Volatile
    private var _value: T? = null

    override val valueOrNull: T? get() = _value

    override fun set(newValue: T) {
        if (newValue == _value) return
        _value = newValue
        change.fire(newValue)
    }

    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        if (lifetime.isNotAlive) return
        change.advise(lifetime, handler)
        _value?.let(handler)
    }

    override fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) = viewPropertyBase(this, lifetime, handler)

    override fun toString() = "OptProperty(${_value})"
}
