// Stand-in for the protocol library: an observable set kept in step with the other end.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.Polymorphic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableSet
import com.jetbrains.rd.util.reactive.IViewableSet
import com.jetbrains.rd.util.reactive.ViewableSet
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

class RdSet<T : Any> private constructor(
    val valueSerializer: ISerializer<T>,
    private val set: ViewableSet<T>
) : RdReactiveBase(), IMutableViewableSet<T>, Set<T> by set {
    constructor(valueSerializer: ISerializer<T> = Polymorphic()) : this(valueSerializer, ViewableSet())

    /** Nested models are not sent separately when added (only a flag here). */
    var optimizeNested: Boolean = false

    override fun init(lifetime: Lifetime) {
        super.init(lifetime)
        set.toList().forEach { send(true, it) }
    }

    private fun send(add: Boolean, value: T) {
        if (!isBound) return
        val ctx = serializationContext
        wire.send(rdid) { buffer -> buffer.writeBoolean(add); valueSerializer.write(ctx, buffer, value) }
    }

    override fun add(element: T): Boolean = localChange { set.add(element).also { if (it) send(true, element) } }
    override fun remove(element: T): Boolean = localChange { set.remove(element).also { if (it) send(false, element) } }
    override fun addAll(elements: Collection<T>): Boolean = elements.map { add(it) }.any { it }
    override fun removeAll(elements: Collection<T>): Boolean = elements.map { remove(it) }.any { it }
    override fun retainAll(elements: Collection<T>): Boolean = set.filter { it !in elements }.map { remove(it) }.any { it }
    override fun clear() { set.toList().forEach { remove(it) } }
    /**
     * Walks a copy of the set taken at this call, so elements added or removed during iteration
     * are not seen, and remove() goes through this set's own remove; the library's RdSet iterates
     * the live set instead.
     */
    override fun iterator(): MutableIterator<T> {
        val it = set.toList().iterator()
        return object : MutableIterator<T> {
            var last: T? = null
            override fun hasNext() = it.hasNext()
            override fun next() = it.next().also { last = it }
            override fun remove() { this@RdSet.remove(last ?: throw IllegalStateException()) }
        }
    }

    override fun onWireReceived(buffer: AbstractBuffer) {
        val add = buffer.readBoolean()
        val value = valueSerializer.read(serializationContext, buffer)
        if (add) set.add(value) else set.remove(value)
    }

    override fun advise(lifetime: Lifetime, handler: (IViewableSet.Event<T>) -> Unit) = set.advise(lifetime, handler)

    override fun print(printer: PrettyPrinter) = set.toList().print(printer)

    override fun deepClone(): RdSet<T> = RdSet(valueSerializer, ViewableSet<T>().also { it.addAll(set) })

    companion object {
        fun <T : Any> write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSet<T>) = value.rdid.write(buffer)
        fun <T : Any> read(ctx: SerializationCtx, buffer: AbstractBuffer, valueSerializer: ISerializer<T>): RdSet<T> =
            RdSet(valueSerializer).withId(RdId.read(buffer))
    }
}
