// Stand-in for the protocol library: an observable map kept in step with the other end.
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
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/** Changes made here are sent as (op, key, value); received ones are applied without being sent back. */
class RdMap<K : Any, V : Any>(
    val keySerializer: ISerializer<K> = Polymorphic(),
    val valueSerializer: ISerializer<V> = Polymorphic(),
    private val map: ViewableMap<K, V> = ViewableMap()
) : RdReactiveBase(), IMutableViewableMap<K, V> by map {
    var optimizeNested: Boolean = false
    private val valueLifetimes = HashMap<K, LifetimeDefinition>()

    override fun init(lifetime: Lifetime) {
        super.init(lifetime)
        lifetime.onTermination { synchronized(valueLifetimes) { valueLifetimes.values.toList().also { valueLifetimes.clear() } }.forEach { it.terminate() } }
        for ((k, v) in map.entries.toList()) { bindValue(k, v, identifyIt = (v as? com.jetbrains.rd.framework.base.IRdBindable)?.rdid?.isNull != false); send(ADD, k, v) }
    }

    private fun bindValue(key: K, value: V, identifyIt: Boolean) {
        val lt = bindLifetime ?: return
        val proto = protocol ?: return
        val def = LifetimeDefinition(lt)
        synchronized(valueLifetimes) { valueLifetimes.put(key, def) }?.terminate()
        if (identifyIt) value.identifyPolymorphic(proto.identity, proto.identity.next(rdid))
        value.bindPolymorphic(def, this, "[$key]")
    }

    private fun unbindValue(key: K) = synchronized(valueLifetimes) { valueLifetimes.remove(key) }?.terminate()

    private fun send(op: Int, key: K, value: V?) {
        if (!isBound) return
        val ctx = serializationContext
        wire.send(rdid) { buffer ->
            buffer.writeInt(op)
            keySerializer.write(ctx, buffer, key)
            if (value != null) valueSerializer.write(ctx, buffer, value)
        }
    }

    override fun put(key: K, value: V): V? = localChange {
        val old = map[key]
        if (old == value) return@localChange old
        if (isBound) bindValue(key, value, identifyIt = true)
        // stored before it is sent, so a change the other side makes while receiving it finds it here
        map.put(key, value).also { send(ADD, key, value) }
    }

    override fun remove(key: K): V? = localChange {
        if (!map.containsKey(key)) return@localChange null
        send(REMOVE, key, null)
        map.remove(key).also { unbindValue(key) }
    }

    override fun putAll(from: Map<out K, V>) { for ((k, v) in from) put(k, v) }
    override fun clear() { for (k in map.keys.toList()) remove(k) }

    /**
     * Received changes are applied in arrival order without any version or acknowledgement; the rd
     * library's map also exchanges versions and acknowledgements to settle changes made on both
     * sides at once.
     */
    override fun onWireReceived(buffer: AbstractBuffer) {
        val ctx = serializationContext
        val op = buffer.readInt()
        val key = keySerializer.read(ctx, buffer)
        if (op == ADD) {
            val value = valueSerializer.read(ctx, buffer)
            bindValue(key, value, identifyIt = false)
            map.put(key, value)
        } else {
            map.remove(key)
            unbindValue(key)
        }
    }

    override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) = map.advise(lifetime, handler)

    override fun print(printer: PrettyPrinter) {
        printer.print("[")
        if (map.isNotEmpty()) printer.println()
        printer.indent { map.forEach { (k, v) -> print("$k => "); v.print(this); println() } }
        printer.print("]")
    }

    override fun deepClone(): RdMap<K, V> = RdMap(keySerializer, valueSerializer, ViewableMap<K, V>().also { c -> map.forEach { (k, v) -> c[k] = v.deepClonePolymorphic() } })

    companion object {
        private const val ADD = 0
        private const val REMOVE = 1

        /** Only the id: the content goes over the wire once bound. */
        fun <K : Any, V : Any> write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMap<K, V>) = value.rdid.write(buffer)
        fun <K : Any, V : Any> read(ctx: SerializationCtx, buffer: AbstractBuffer, keySerializer: ISerializer<K>, valueSerializer: ISerializer<V>): RdMap<K, V> =
            RdMap(keySerializer, valueSerializer).withId(RdId.read(buffer))
    }
}
