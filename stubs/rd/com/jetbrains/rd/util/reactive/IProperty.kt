// Stand-in for the protocol library: a property that holds a value, can be set and notifies subscribers.
package com.jetbrains.rd.util.reactive

interface IProperty<T> : IPropertyView<T> {
    override var value: T
    fun set(value: T) { this.value = value }
}
