/*
 * A markup extension that exposes a click signal of LineMarkerActionEvent values to the protocol.
 * The primary constructor is private: callers use the key-only constructor, which creates a new
 * RdSignal, while read rebuilds the signal from the buffer. The init block registers that signal
 * as the bindable child named click, so it is bound together with the model. The wire order is
 * rdid, then key, then the signal, and read consumes them in that same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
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

class LineMarkerActionModel private constructor(
    private val _click: RdSignal<LineMarkerActionEvent>,
    key: String
) : MarkupModelExtension(key) {
    //companion
    
    companion object : IMarshaller<LineMarkerActionModel> {
        override val _type: KClass<LineMarkerActionModel> = LineMarkerActionModel::class
        
        override val id: RdId get() = RdId(5461785940753984018L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineMarkerActionModel  {
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            val _click = RdSignal.read(ctx, buffer, LineMarkerActionEvent)
            // withId restores the id read first, so the rebuilt model keeps the identity that
            // write stored.
            return LineMarkerActionModel(_click, key).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineMarkerActionModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdSignal.write(ctx, buffer, value._click)
        }
        
        
    }
    //fields
    val click: ISignal<LineMarkerActionEvent> get() = _click
    //initializer
              init {
              // The secondary constructor and deepClone both go through the primary constructor,
              // so every instance registers its own signal here once.
              this.bindableChildren.add("click" to _click)
          }
    
    //secondary constructor
    constructor(key: String) : this(RdSignal<LineMarkerActionEvent>(LineMarkerActionEvent), key)
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LineMarkerActionModel (")
        printer.indent {
            print("click = "); _click.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LineMarkerActionModel   {
        // The signal is cloned rather than shared, so the copy gets its own signal, which init
        // registers; only the key string is reused.
        return LineMarkerActionModel(_click.deepClonePolymorphic(), key)
    }
}
