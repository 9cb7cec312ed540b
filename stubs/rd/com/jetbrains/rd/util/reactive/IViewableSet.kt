// Stand-in for the protocol library: a set whose changes can be observed.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

interface IViewableSet<T : Any> : Set<T>, IViewable<T>, ISource<IViewableSet.Event<T>> {
    data class Event<T>(val kind: AddRemove, val value: T)

    override fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
        val lifetimes = HashMap<T, LifetimeDefinition>()
        lifetime.onTermination { lifetimes.values.toList().forEach { it.terminate() } }
        advise(lifetime) { e ->
            when (e.kind) {
                AddRemove.Add -> { val def = lifetime.createNested(); lifetimes[e.value] = def; handler(def, e.value) }
                AddRemove.Remove -> lifetimes.remove(e.value)?.terminate()
            }
        }
    }

    fun advise(lifetime: Lifetime, handler: (AddRemove, T) -> Unit) = advise(lifetime) { e: Event<T> -> handler(e.kind, e.value) }
}
