// Stand-in for the protocol library: a property that is empty until set, kept in step with the other end.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.Polymorphic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISource

class RdOptionalProperty<T : Any>(valueSerializer: ISerializer<T> = Polymorphic()) : RdPropertyBase<T>(valueSerializer), IOptProperty<T> {
    constructor(valueSerializer: ISerializer<T>, defaultValue: T) : this(valueSerializer) {
        valueInternal = defaultValue
        hasValueInternal = true
    }

    override val valueOrNull: T? get() = if (hasValueInternal) valueInternal else null

    override fun set(newValue: T) = localChange { setValueInternal(newValue, fromWire = false) }

    override val change: ISource<T> get() = changeSignal

    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        if (lifetime.isNotAlive) return
        changeSignal.advise(lifetime, handler)
        valueOrNull?.let(handler)
    }

    override fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
        if (lifetime.isNotAlive) return
        val seq = com.jetbrains.rd.util.lifetime.SequentialLifetimes(lifetime)
        advise(lifetime) { handler(seq.next(), it) }
    }

    override fun deepClone(): RdOptionalProperty<T> = RdOptionalProperty(valueSerializer).also { c -> valueOrNull?.let { c.set(it.deepClonePolymorphic()) } }

    companion object {
        /** The id, then a presence flag and the value. */
        fun <T : Any> write(ctx: SerializationCtx, buffer: AbstractBuffer, prop: RdOptionalProperty<T>) {
            prop.rdid.write(buffer)
            buffer.writeNullable(prop.valueOrNull) { prop.valueSerializer.write(ctx, buffer, it) }
        }

        fun <T : Any> read(ctx: SerializationCtx, buffer: AbstractBuffer, valueSerializer: ISerializer<T>): RdOptionalProperty<T> {
            val id = RdId.read(buffer)
            val value = buffer.readNullable { valueSerializer.read(ctx, buffer) }
            val prop = RdOptionalProperty(valueSerializer)
            if (value != null) prop.set(value)
            return prop.withId(id)
        }
    }
}
