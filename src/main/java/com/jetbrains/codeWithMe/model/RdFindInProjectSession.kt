/*
 * A protocol-bound session that pairs a search model with two signals: consumer, which carries
 * RdFindInProjectUsage values, and ready, which carries no payload. Both signals are made async
 * and registered as bindable children, so binding the session binds them too. The public
 * constructor creates fresh signals, while read and deepClone supply their own through the private
 * constructor. On the wire the session's rdid comes first, then the model, then consumer and
 * ready, and read must follow that order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * This constructor takes ready-made signals so that read can rebuild a session from the buffer and
 * deepClone can pass in cloned signals.
 */
class RdFindInProjectSession private constructor(
    private val _model: RdFindInProjectModel,
    private val _consumer: RdSignal<RdFindInProjectUsage>,
    private val _ready: RdSignal<Unit>
) : RdBindableBase() {
    
    companion object : IMarshaller<RdFindInProjectSession> {
        override val _type: KClass<RdFindInProjectSession> = RdFindInProjectSession::class
        
        override val id: RdId get() = RdId(-5901213615629586720L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindInProjectSession  {
            // The id comes first because write puts rdid ahead of the other fields. withId then
            // attaches it to the rebuilt session, so both peers refer to the same entity.
            val _id = RdId.read(buffer)
            val _model = RdFindInProjectModel.read(ctx, buffer)
            val _consumer = RdSignal.read(ctx, buffer, RdFindInProjectUsage)
            // ready is marshalled with FrameworkMarshallers.Void because its only value is Unit
            // and it carries no data.
            val _ready = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            return RdFindInProjectSession(_model, _consumer, _ready).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindInProjectSession) {
            value.rdid.write(buffer)
            RdFindInProjectModel.write(ctx, buffer, value._model)
            RdSignal.write(ctx, buffer, value._consumer)
            RdSignal.write(ctx, buffer, value._ready)
        }
        
        
    }
    val model: RdFindInProjectModel get() = _model
    /**
     * The RdSignal fields are exposed only through their IAsyncSignal interface.
     */
    val consumer: IAsyncSignal<RdFindInProjectUsage> get() = _consumer
    val ready: IAsyncSignal<Unit> get() = _ready
    
    /**
     * Both signals are marked async in the init block, so every construction path sets this before
     * the session is bound.
     */
    init {
        _consumer.async = true
        _ready.async = true
    }
    
    init {
        // The names "consumer" and "ready" label these children when the session binds them.
        bindableChildren.add("consumer" to _consumer)
        bindableChildren.add("ready" to _ready)
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFindInProjectSession (")
        printer.indent {
            print("model = "); _model.print(printer); println()
            print("consumer = "); _consumer.print(printer); println()
            print("ready = "); _ready.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The clone shares the same _model instance and gets deep copies of both signals. No id is
     * assigned to it here.
     */
    override fun deepClone(): RdFindInProjectSession  {
        return RdFindInProjectSession(
            _model,
            _consumer.deepClonePolymorphic(),
            _ready.deepClonePolymorphic()
        )
    }
    
    /**
     * This constructor builds new signals, using RdFindInProjectUsage as the marshaller for
     * consumer values and Void for ready.
     */
    constructor(model: RdFindInProjectModel) : this(
        model,
        RdSignal<RdFindInProjectUsage>(RdFindInProjectUsage),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
}
