/*
 * Defines a markup-model extension, identified by a string key, that carries one signal of inlay
 * mouse events. The companion marshaller writes the RdId, then the key, then the signal. Read
 * consumes them in the same order and then re-attaches the id to the new instance. The signal is
 * registered as a bindable child in init, and deepClone builds a new instance with a cloned signal
 * and the same key.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class MouseTrackingInlayExtensionModel private constructor(
    private val _sendMouseEvent: RdSignal<InlayMouseEvent>,
    key: String
) : MarkupModelExtension(key)
 {
    //companion
    
    companion object : IMarshaller<MouseTrackingInlayExtensionModel> {
        override val _type: KClass<MouseTrackingInlayExtensionModel> = MouseTrackingInlayExtensionModel::class
        override val id: RdId get() = RdId(-1042868138487264640L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseTrackingInlayExtensionModel  {
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            // The signal's values go through AbstractPolymorphic over InlayMouseEvent, the same
            // serializer the public constructor uses, so both construction paths handle events
            // alike.
            val _sendMouseEvent = RdSignal.read(ctx, buffer, AbstractPolymorphic(InlayMouseEvent))
            val res = MouseTrackingInlayExtensionModel(
                _sendMouseEvent,
                key
            )
            // Restores the identifier read first, so the instance keeps the RdId that was written
            // rather than taking a new one.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseTrackingInlayExtensionModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdSignal.write(ctx, buffer, value._sendMouseEvent)
        }
        
        
    }
    val sendMouseEvent : ISignal<InlayMouseEvent> get() = _sendMouseEvent
    //initializer
    init {
        // Registering under the name "sendMouseEvent" ties the signal to this model's binding. The
        // public getter exposes it only as ISignal.
        bindableChildren.add("sendMouseEvent" to _sendMouseEvent)
    }
    
    //secondary constructor
    constructor(
        key: String
    ) : this(
        RdSignal(AbstractPolymorphic(InlayMouseEvent)),
        key
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MouseTrackingInlayExtensionModel (")
        printer.indent {
            print("sendMouseEvent = "); _sendMouseEvent.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MouseTrackingInlayExtensionModel   {
        return MouseTrackingInlayExtensionModel(
            _sendMouseEvent.deepClonePolymorphic(),
            key
        )
    }
}
