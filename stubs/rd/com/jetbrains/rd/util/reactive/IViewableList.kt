// Stand-in for the protocol library: a list whose changes can be observed.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

interface IViewableList<V : Any> : List<V>, IViewable<Pair<Int, V>>, ISource<IViewableList.Event<V>> {
    sealed class Event<V>(val index: Int) {
        class Add<V>(index: Int, val newValue: V) : Event<V>(index)
        class Update<V>(index: Int, val oldValue: V, val newValue: V) : Event<V>(index)
        class Remove<V>(index: Int, val oldValue: V) : Event<V>(index)

        val newValueOpt: V? get() = when (this) { is Add -> newValue; is Update -> newValue; is Remove -> null }
    }

    /** Calls [handler] with (index, value) pairs for present and added elements, each with a lifetime ending on removal. */
    override fun view(lifetime: Lifetime, handler: (Lifetime, Pair<Int, V>) -> Unit) {
        val lifetimes = ArrayList<LifetimeDefinition>()
        lifetime.onTermination { lifetimes.toList().forEach { it.terminate() } }
        advise(lifetime) { e ->
            when (e) {
                is Event.Add -> { val def = lifetime.createNested(); lifetimes.add(e.index, def); handler(def, e.index to e.newValue) }
                is Event.Update -> { lifetimes[e.index].terminate(); val def = lifetime.createNested(); lifetimes[e.index] = def; handler(def, e.index to e.newValue) }
                is Event.Remove -> lifetimes.removeAt(e.index).terminate()
            }
        }
    }

    fun view(lifetime: Lifetime, handler: (Lifetime, Int, V) -> Unit) = view(lifetime) { lt, p: Pair<Int, V> -> handler(lt, p.first, p.second) }

    fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, V) -> Unit) {
        advise(lifetime) { e ->
            when (e) {
                is Event.Add -> handler(AddRemove.Add, e.index, e.newValue)
                is Event.Update -> { handler(AddRemove.Remove, e.index, e.oldValue); handler(AddRemove.Add, e.index, e.newValue) }
                is Event.Remove -> handler(AddRemove.Remove, e.index, e.oldValue)
            }
        }
    }
}
