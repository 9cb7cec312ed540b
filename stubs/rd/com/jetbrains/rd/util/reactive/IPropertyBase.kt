// Stand-in for the protocol library: the common part of properties (changes and views).
package com.jetbrains.rd.util.reactive

interface IPropertyBase<out T> : ISource<T>, IViewable<T> {
    /** Fires with each new value (not with the current one on subscription). */
    val change: ISource<T>
}
