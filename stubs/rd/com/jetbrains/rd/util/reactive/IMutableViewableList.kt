// Stand-in for the protocol library: an observable list that can be changed.
package com.jetbrains.rd.util.reactive

interface IMutableViewableList<V : Any> : MutableList<V>, IViewableList<V>
