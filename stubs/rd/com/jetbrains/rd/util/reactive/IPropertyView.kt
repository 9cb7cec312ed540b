// Stand-in for the protocol library: a read-only property that always holds a value.
package com.jetbrains.rd.util.reactive

interface IPropertyView<out T> : IPropertyBase<T> {
    val value: T
}
