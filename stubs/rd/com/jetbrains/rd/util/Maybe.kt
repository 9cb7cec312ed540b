// Stand-in for the protocol library: an optional value that may also hold null.
package com.jetbrains.rd.util

sealed class Maybe<out T> {
    object None : Maybe<Nothing>()
    class Just<out T>(val value: T) : Maybe<T>()

    val hasValue: Boolean get() = this is Just
    val asNullable: T? get() = (this as? Just)?.value
    fun orElseThrow(): T = (this as? Just)?.value ?: throw IllegalStateException("No value")
}
