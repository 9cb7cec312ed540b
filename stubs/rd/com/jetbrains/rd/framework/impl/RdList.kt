// Stand-in for the protocol library: an observable list kept in step with the other end.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.Polymorphic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.framework.base.bindPolymorphic
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.identifyPolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/** Changes made here are sent as (op, index, value); received ones are applied without being sent back. */
class RdList<V : Any> private constructor(
    val valueSerializer: ISerializer<V>,
    private val list: ViewableList<V>
) : RdReactiveBase(), IMutableViewableList<V>, List<V> by list {
    constructor(valueSerializer: ISerializer<V> = Polymorphic()) : this(valueSerializer, ViewableList())

    var optimizeNested: Boolean = false
    private val valueLifetimes = ArrayList<LifetimeDefinition>()

    override fun init(lifetime: Lifetime) {
        super.init(lifetime)
        lifetime.onTermination { synchronized(valueLifetimes) { valueLifetimes.toList().also { valueLifetimes.clear() } }.forEach { it.terminate() } }
        list.toList().forEachIndexed { i, v -> bindAt(i, v, (v as? com.jetbrains.rd.framework.base.IRdBindable)?.rdid?.isNull != false, insert = true); send(ADD, i, v) }
    }

    private fun bindAt(index: Int, value: V, identifyIt: Boolean, insert: Boolean) {
        val lt = bindLifetime ?: return
        val proto = protocol ?: return
        val def = LifetimeDefinition(lt)
        synchronized(valueLifetimes) { if (insert) valueLifetimes.add(index, def) else valueLifetimes.set(index, def).terminate() }
        if (identifyIt) value.identifyPolymorphic(proto.identity, proto.identity.next(rdid))
        value.bindPolymorphic(def, this, "[$index]")
    }

    private fun unbindAt(index: Int) {
        if (!isBound) return
        synchronized(valueLifetimes) { if (index < valueLifetimes.size) valueLifetimes.removeAt(index) else null }?.terminate()
    }

    /**
     * Each change is sent as only op, index and value; in the rd library, a version is also packed
     * into the op of each list change, and this stub leaves it out.
     */
    private fun send(op: Int, index: Int, value: V?) {
        if (!isBound) return
        val ctx = serializationContext
        wire.send(rdid) { buffer ->
            buffer.writeInt(op)
            buffer.writeInt(index)
            if (value != null) valueSerializer.write(ctx, buffer, value)
        }
    }

    override fun add(index: Int, element: V) = localChange {
        if (isBound) bindAt(index, element, identifyIt = true, insert = true)
        send(ADD, index, element)
        list.add(index, element)
    }

    override fun add(element: V): Boolean { add(list.size, element); return true }
    override fun addAll(elements: Collection<V>): Boolean { elements.forEach { add(it) }; return elements.isNotEmpty() }
    override fun addAll(index: Int, elements: Collection<V>): Boolean { elements.forEachIndexed { i, v -> add(index + i, v) }; return elements.isNotEmpty() }

    override fun set(index: Int, element: V): V = localChange {
        if (isBound) bindAt(index, element, identifyIt = true, insert = false)
        send(SET, index, element)
        list.set(index, element)
    }

    override fun removeAt(index: Int): V = localChange {
        send(REMOVE, index, null)
        list.removeAt(index).also { unbindAt(index) }
    }

    override fun remove(element: V): Boolean { val i = list.indexOf(element); if (i < 0) return false; removeAt(i); return true }
    override fun removeAll(elements: Collection<V>): Boolean = elements.map { remove(it) }.any { it }
    override fun retainAll(elements: Collection<V>): Boolean = list.filter { it !in elements }.map { remove(it) }.any { it }
    override fun clear() { for (i in list.indices.reversed()) removeAt(i) }

    override fun iterator(): MutableIterator<V> = toMutable(list.toList().iterator())
    override fun listIterator(): MutableListIterator<V> = list.toMutableList().listIterator()
    override fun listIterator(index: Int): MutableListIterator<V> = list.toMutableList().listIterator(index)
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<V> = list.subList(fromIndex, toIndex).toMutableList()

    private fun toMutable(it: Iterator<V>): MutableIterator<V> = object : MutableIterator<V> {
        override fun hasNext() = it.hasNext()
        override fun next() = it.next()
        override fun remove() = throw UnsupportedOperationException()
    }

    override fun onWireReceived(buffer: AbstractBuffer) {
        val ctx = serializationContext
        val op = buffer.readInt()
        val index = buffer.readInt()
        when (op) {
            ADD -> { val v = valueSerializer.read(ctx, buffer); bindAt(index, v, false, insert = true); list.add(index, v) }
            SET -> { val v = valueSerializer.read(ctx, buffer); bindAt(index, v, false, insert = false); list.set(index, v) }
            else -> { list.removeAt(index); unbindAt(index) }
        }
    }

    override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<V>) -> Unit) = list.advise(lifetime, handler)

    override fun print(printer: PrettyPrinter) = list.toList().print(printer)

    override fun deepClone(): RdList<V> = RdList(valueSerializer, ViewableList(list.map { it.deepClonePolymorphic() }.toMutableList()))

    companion object {
        private const val ADD = 0
        private const val SET = 1
        private const val REMOVE = 2

        /** Only the id: the content goes over the wire once bound. */
        fun <V : Any> write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdList<V>) = value.rdid.write(buffer)
        fun <V : Any> read(ctx: SerializationCtx, buffer: AbstractBuffer, valueSerializer: ISerializer<V>): RdList<V> =
            RdList(valueSerializer).withId(RdId.read(buffer))
    }
}
