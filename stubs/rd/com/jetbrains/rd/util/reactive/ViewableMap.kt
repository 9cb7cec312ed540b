// Stand-in for the protocol library: a plain in-memory observable map (insertion ordered).
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

open class ViewableMap<K : Any, V : Any>(private val storage: MutableMap<K, V> = LinkedHashMap()) : IMutableViewableMap<K, V> {
    private val changes = Signal<IViewableMap.Event<K, V>>()

    override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
        if (lifetime.isNotAlive) return
        changes.advise(lifetime, handler)
        for ((k, v) in storage.entries.toList()) handler(IViewableMap.Event.Add(k, v))
    }

    override fun put(key: K, value: V): V? {
        val old = storage.put(key, value)
        when {
            old == null -> changes.fire(IViewableMap.Event.Add(key, value))
            old != value -> changes.fire(IViewableMap.Event.Update(key, old, value))
        }
        return old
    }

    override fun remove(key: K): V? {
        val old = storage.remove(key) ?: return null
        changes.fire(IViewableMap.Event.Remove(key, old))
        return old
    }

    override fun putAll(from: Map<out K, V>) { for ((k, v) in from) put(k, v) }
    override fun clear() { for (k in storage.keys.toList()) remove(k) }

    override val size: Int get() = storage.size
    override fun isEmpty() = storage.isEmpty()
    override fun containsKey(key: K) = storage.containsKey(key)
    override fun containsValue(value: V) = storage.containsValue(value)
    override fun get(key: K): V? = storage[key]
    override val keys: MutableSet<K> get() = storage.keys
    override val values: MutableCollection<V> get() = storage.values
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = storage.entries
    override fun toString() = storage.toString()
}
