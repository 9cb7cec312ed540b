/*
 * Defines the per-request session stored in the model's map: a bindable entity with a chunk signal
 * typed by FileTransmissionChunk and an ack signal that carries no payload. Its marshaller writes
 * the entity's id and then each signal. Reading rebuilds the signals and reattaches the id, so
 * both sides refer to the same entity. Both signals are async and registered as bindable children,
 * so they bind with the session.
 */
package com.jetbrains.rd.ide.model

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

class FileTransmissionSession private constructor(
    private val _chunk: RdSignal<FileTransmissionChunk>,
    private val _ack: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<FileTransmissionSession> {
        override val _type: KClass<FileTransmissionSession> = FileTransmissionSession::class
        override val id: RdId get() = RdId(5799039541611211619L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileTransmissionSession  {
            // The id comes first because write emits rdid before the signals, and the signals must
            // then be read in the same order, chunk then ack.
            val _id = RdId.read(buffer)
            val _chunk = RdSignal.read(ctx, buffer, FileTransmissionChunk)
            // FrameworkMarshallers.Void carries no data, so an ack transmits only the event
            // itself.
            val _ack = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            return FileTransmissionSession(_chunk, _ack).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileTransmissionSession)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._chunk)
            RdSignal.write(ctx, buffer, value._ack)
        }
        
        
    }
    //fields
    val chunk: IAsyncSignal<FileTransmissionChunk> get() = _chunk
    val ack: IAsyncSignal<Unit> get() = _ack
    //initializer
    init {
        _chunk.async = true
        // As with the model's map, async allows these signals to be fired off the protocol's
        // scheduler thread.
        _ack.async = true
    }
    
    init {
        bindableChildren.add("chunk" to _chunk)
        bindableChildren.add("ack" to _ack)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdSignal<FileTransmissionChunk>(FileTransmissionChunk),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FileTransmissionSession (")
        printer.indent {
            print("chunk = "); _chunk.print(printer); println()
            print("ack = "); _ack.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): FileTransmissionSession   {
        // Cloning gives each signal its own copy. The clone is built through the primary
        // constructor, so its signals are marked async and registered as children again.
        return FileTransmissionSession(
            _chunk.deepClonePolymorphic(),
            _ack.deepClonePolymorphic()
        )
    }
}
