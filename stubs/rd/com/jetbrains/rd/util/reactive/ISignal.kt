// Stand-in for the protocol library: a signal whose fired values reach its subscribers.
package com.jetbrains.rd.util.reactive

interface ISignal<T> : ISource<T> {
    fun fire(value: T)
}
