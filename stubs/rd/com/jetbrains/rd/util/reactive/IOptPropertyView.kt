// Stand-in for the protocol library: a read-only property that may have no value yet.
package com.jetbrains.rd.util.reactive

interface IOptPropertyView<out T : Any> : IPropertyBase<T> {
    val valueOrNull: T?
    val hasValue: Boolean get() = valueOrNull != null
    val valueOrThrow: T get() = valueOrNull ?: throw IllegalStateException("Property has no value")
}
