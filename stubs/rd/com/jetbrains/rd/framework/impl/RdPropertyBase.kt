// Stand-in for the protocol library: what RdProperty and RdOptionalProperty share: a value kept in step with the other end.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.framework.base.bindPolymorphic
import com.jetbrains.rd.framework.base.identifyPolymorphic
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * A value set here is sent to the other end when bound (and on bind, when set here before);
 * a value received is stored and fired without being sent back. Bindable values are given ids
 * and bound under this property while they are its value.
 */
abstract class RdPropertyBase<T>(val valueSerializer: ISerializer<T>) : RdReactiveBase() {
    /** Nested models are not sent separately when set (only a flag here). */
    var optimizeNested: Boolean = false

    protected val changeSignal = Signal<T>()
    @Volatile protected var hasValueInternal = false
    @Volatile protected var valueInternal: T? = null
    /** Whether the current value was set on this side (so this side sends it on bind). */
    private var setLocally = false
    private var valueLifetimes: SequentialLifetimes? = null

    protected fun setValueInternal(newValue: T, fromWire: Boolean) {
        if (hasValueInternal && valueInternal == newValue) return
        valueInternal = newValue
        hasValueInternal = true
        if (!fromWire) setLocally = true
        val lt = bindLifetime
        if (lt != null && isBound) {
            bindValue(newValue, identifyIt = !fromWire)
            if (!fromWire) sendValue(newValue)
        }
        changeSignal.fire(newValue)
    }

    private fun bindValue(v: T, identifyIt: Boolean) {
        val seq = valueLifetimes ?: return
        val proto = protocol ?: return
        val lt = seq.next()
        if (identifyIt) v.identifyPolymorphic(proto.identity, proto.identity.next(rdid))
        v.bindPolymorphic(lt, this, "$")
    }

    private fun sendValue(v: T) {
        val ctx = serializationContext
        wire.send(rdid) { buffer -> valueSerializer.write(ctx, buffer, v) }
    }

    override fun init(lifetime: Lifetime) {
        super.init(lifetime)
        valueLifetimes = SequentialLifetimes(lifetime)
        @Suppress("UNCHECKED_CAST")
        if (hasValueInternal) {
            val v = valueInternal as T
            bindValue(v, identifyIt = setLocally && !hasBindableId(v))
            if (setLocally) sendValue(v)
        }
    }

    private fun hasBindableId(v: Any?): Boolean = (v as? com.jetbrains.rd.framework.base.IRdBindable)?.rdid?.isNull == false

    override fun onWireReceived(buffer: AbstractBuffer) {
        val v = valueSerializer.read(serializationContext, buffer)
        setValueInternal(v, fromWire = true)
    }

    override fun print(printer: PrettyPrinter) {
        printer.print("${javaClass.simpleName}: ")
        if (hasValueInternal) valueInternal.print(printer) else printer.print("<not initialized>")
    }
}
