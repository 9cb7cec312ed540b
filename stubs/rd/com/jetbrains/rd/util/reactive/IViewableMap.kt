// Stand-in for the protocol library: a map whose changes can be observed.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableMap<K : Any, V : Any> : Map<K, V>, IViewable<Map.Entry<K, V>>, ISource<IViewableMap.Event<K, V>> {
    sealed class Event<K, V>(val key: K) {
        class Add<K, V>(key: K, val newValue: V) : Event<K, V>(key)
        class Update<K, V>(key: K, val oldValue: V, val newValue: V) : Event<K, V>(key)
        class Remove<K, V>(key: K, val oldValue: V) : Event<K, V>(key)

        val newValueOpt: V? get() = when (this) { is Add -> newValue; is Update -> newValue; is Remove -> null }
    }

    /** Calls [handler] for each entry now present and added later, with a lifetime that ends when it is removed or replaced. */
    override fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
        val lifetimes = HashMap<K, com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
        lifetime.onTermination { lifetimes.values.toList().forEach { it.terminate() } }
        adviseAddRemove(lifetime) { kind, key, value ->
            when (kind) {
                AddRemove.Add -> {
                    val def = lifetime.createNested()
                    lifetimes.put(key, def)?.terminate()
                    handler(def, java.util.AbstractMap.SimpleImmutableEntry(key, value))
                }
                AddRemove.Remove -> lifetimes.remove(key)?.terminate()
            }
        }
    }

    fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) = view(lifetime) { lt, e: Map.Entry<K, V> -> handler(lt, e.key, e.value) }

    /** Calls [handler] with Add for present and added entries and Remove for removed ones (an update is Remove then Add). */
    fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) {
        advise(lifetime) { e ->
            when (e) {
                is Event.Add -> handler(AddRemove.Add, e.key, e.newValue)
                is Event.Update -> { handler(AddRemove.Remove, e.key, e.oldValue); handler(AddRemove.Add, e.key, e.newValue) }
                is Event.Remove -> handler(AddRemove.Remove, e.key, e.oldValue)
            }
        }
    }
}
