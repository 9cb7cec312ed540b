// Stand-in for the protocol library: a signal whose fired values also reach the other end.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.Polymorphic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Signal

class RdSignal<T>(val valueSerializer: ISerializer<T> = Polymorphic()) : RdReactiveBase(), IAsyncSignal<T> {
    private val signal = Signal<T>()
    override var scheduler: IScheduler? = null

    /** Fires here and, when bound, on the other end. */
    override fun fire(value: T) {
        if (isBound) {
            val ctx = serializationContext
            wire.send(rdid) { buffer -> valueSerializer.write(ctx, buffer, value) }
        }
        localChange { signal.fire(value) }
    }

    override fun onWireReceived(buffer: AbstractBuffer) {
        val value = valueSerializer.read(serializationContext, buffer)
        val s = scheduler
        if (s != null) s.invokeOrQueue { signal.fire(value) } else signal.fire(value)
    }

    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) = signal.advise(lifetime, handler)

    override fun adviseOn(lifetime: Lifetime, scheduler: IScheduler, handler: (T) -> Unit) = signal.adviseOn(lifetime, scheduler, handler)

    override fun deepClone(): RdSignal<T> = RdSignal(valueSerializer)

    companion object {
        fun <T> write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSignal<T>) = value.rdid.write(buffer)
        fun <T> read(ctx: SerializationCtx, buffer: AbstractBuffer, valueSerializer: ISerializer<T>): RdSignal<T> =
            RdSignal(valueSerializer).withId(RdId.read(buffer))
        fun <T> read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSignal<T> = read(ctx, buffer, Polymorphic())
    }
}
