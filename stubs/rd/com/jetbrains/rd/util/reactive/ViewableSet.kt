// Stand-in for the protocol library: a plain in-memory observable set (insertion ordered).
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

open class ViewableSet<T : Any>(private val storage: MutableSet<T> = LinkedHashSet()) : java.util.AbstractSet<T>(), IMutableViewableSet<T> {
    private val changes = Signal<IViewableSet.Event<T>>()

    override fun advise(lifetime: Lifetime, handler: (IViewableSet.Event<T>) -> Unit) {
        if (lifetime.isNotAlive) return
        changes.advise(lifetime, handler)
        storage.toList().forEach { handler(IViewableSet.Event(AddRemove.Add, it)) }
    }

    override val size: Int get() = storage.size
    override fun contains(element: T) = storage.contains(element)

    override fun add(element: T): Boolean {
        if (!storage.add(element)) return false
        changes.fire(IViewableSet.Event(AddRemove.Add, element))
        return true
    }

    override fun remove(element: T): Boolean {
        if (!storage.remove(element)) return false
        changes.fire(IViewableSet.Event(AddRemove.Remove, element))
        return true
    }

    override fun iterator(): MutableIterator<T> {
        val it = storage.toList().iterator()
        return object : MutableIterator<T> {
            var last: T? = null
            override fun hasNext() = it.hasNext()
            override fun next() = it.next().also { last = it }
            override fun remove() { remove(last ?: throw IllegalStateException()) }
        }
    }
}
