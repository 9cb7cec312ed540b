// Stand-in for the protocol library: an observable set that can be changed.
package com.jetbrains.rd.util.reactive

interface IMutableViewableSet<T : Any> : MutableSet<T>, IViewableSet<T>
