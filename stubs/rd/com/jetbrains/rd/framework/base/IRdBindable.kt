// Stand-in for the protocol library: an entity that gets an id and is bound into a protocol tree for a lifetime.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.IIdentities
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.IPrintable

interface IRdBindable : IRdDynamic, IPrintable {
    val rdid: RdId
    /** Gives this entity (and its children, by name) their ids. */
    fun identify(identities: IIdentities, id: RdId)
    /** Places this entity under [parent] as [name] until [lf] ends. */
    fun bind(lf: Lifetime, parent: IRdDynamic, name: String)
    fun deepClone(): IRdBindable
}

/** Identifies a bindable value, or each bindable in a list/array, under [id]. */
fun Any?.identifyPolymorphic(identities: IIdentities, id: RdId) {
    when (this) {
        is IRdBindable -> identify(identities, id)
        is List<*> -> forEachIndexed { i, v -> v.identifyPolymorphic(identities, id.mix(i)) }
        is Array<*> -> forEachIndexed { i, v -> v.identifyPolymorphic(identities, id.mix(i)) }
    }
}

fun Any?.bindPolymorphic(lf: Lifetime, parent: IRdDynamic, name: String) {
    when (this) {
        is IRdBindable -> bind(lf, parent, name)
        is List<*> -> forEach { it.bindPolymorphic(lf, parent, name) }
        is Array<*> -> forEach { it.bindPolymorphic(lf, parent, name) }
    }
}

/** Whether the value is a bindable entity, or a list/array holding one. */
fun Any?.isBindable(): Boolean = when (this) {
    is IRdBindable -> true
    is List<*> -> any { it.isBindable() }
    is Array<*> -> any { it.isBindable() }
    else -> false
}

/** A copy for another place in the tree: bindables (and lists of them) are deep-cloned, plain values shared. */
@Suppress("UNCHECKED_CAST")
fun <T> T.deepClonePolymorphic(): T = when (this) {
    is IRdBindable -> deepClone() as T
    is List<*> -> map { it.deepClonePolymorphic() } as T
    else -> this
}

/** Sets the id read from the wire on a freshly read entity; returns it. */
fun <T : IRdBindable> T.withId(id: RdId): T {
    (this as? RdBindableBase)?.rdid = id
    return this
}
