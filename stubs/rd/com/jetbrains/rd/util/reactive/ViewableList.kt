// Stand-in for the protocol library: a plain in-memory observable list.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

open class ViewableList<V : Any>(private val storage: MutableList<V> = ArrayList()) : java.util.AbstractList<V>(), IMutableViewableList<V> {
    private val changes = Signal<IViewableList.Event<V>>()

    override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<V>) -> Unit) {
        if (lifetime.isNotAlive) return
        changes.advise(lifetime, handler)
        storage.toList().forEachIndexed { i, v -> handler(IViewableList.Event.Add(i, v)) }
    }

    override val size: Int get() = storage.size
    override fun get(index: Int): V = storage[index]

    override fun add(index: Int, element: V) {
        storage.add(index, element)
        changes.fire(IViewableList.Event.Add(index, element))
    }

    override fun add(element: V): Boolean { add(storage.size, element); return true }

    override fun set(index: Int, element: V): V {
        val old = storage.set(index, element)
        if (old != element) changes.fire(IViewableList.Event.Update(index, old, element))
        return old
    }

    override fun removeAt(index: Int): V {
        val old = storage.removeAt(index)
        changes.fire(IViewableList.Event.Remove(index, old))
        return old
    }

    override fun clear() { for (i in storage.indices.reversed()) removeAt(i) }
}
