// Stand-in for the protocol library: a settable property that is empty until its first value.
package com.jetbrains.rd.util.reactive

interface IOptProperty<T : Any> : IOptPropertyView<T> {
    fun set(newValue: T)
    /** Sets [newValue] only when there is no value yet; returns whether it did. */
    fun setIfEmpty(newValue: T): Boolean = if (hasValue) false else { set(newValue); true }
}
