// Stand-in for the protocol library: a property that always holds a value and is kept in step with the other end.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.Polymorphic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource

open class RdProperty<T>(defaultValue: T, valueSerializer: ISerializer<T> = Polymorphic()) : RdPropertyBase<T>(valueSerializer), IProperty<T> {
    init {
        valueInternal = defaultValue
        hasValueInternal = true
    }

    @Suppress("UNCHECKED_CAST")
    override open var value: T
        get() = valueInternal as T
        set(v) = localChange { setValueInternal(v, fromWire = false) }

    override fun set(value: T) { this.value = value }

    override val change: ISource<T> get() = changeSignal

    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        if (lifetime.isNotAlive) return
        changeSignal.advise(lifetime, handler)
        handler(value)
    }

    override fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
        if (lifetime.isNotAlive) return
        val seq = com.jetbrains.rd.util.lifetime.SequentialLifetimes(lifetime)
        advise(lifetime) { handler(seq.next(), it) }
    }

    override fun deepClone(): RdProperty<T> = RdProperty(value.deepClonePolymorphic(), valueSerializer)

    companion object {
        /** The id, then the current value. */
        fun <T> write(ctx: SerializationCtx, buffer: AbstractBuffer, prop: RdProperty<T>) {
            prop.rdid.write(buffer)
            prop.valueSerializer.write(ctx, buffer, prop.value)
        }

        fun <T> read(ctx: SerializationCtx, buffer: AbstractBuffer, valueSerializer: ISerializer<T>): RdProperty<T> {
            val id = RdId.read(buffer)
            val value = valueSerializer.read(ctx, buffer)
            return RdProperty(value, valueSerializer).withId(id)
        }
    }
}
