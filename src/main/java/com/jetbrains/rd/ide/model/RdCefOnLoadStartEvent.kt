/*
 * Pairs a frame with an integer transitionType for a load-start event and moves both across a
 * buffer with its companion marshaller. write puts the frame and then the Int; read takes them in
 * that order and builds a new instance. equals, hashCode and print use the same two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCefOnLoadStartEvent (
 val frame: RdCefFrame,
 val transitionType: Int
 ) : RdCefEvent() {
    companion object : IMarshaller<RdCefOnLoadStartEvent> {
        override val _type: KClass<RdCefOnLoadStartEvent> = RdCefOnLoadStartEvent::class
        /**
         * Returns the same constant on every access; each event class shown here has a different
         * one.
         */
        override val id: RdId get() = RdId(8190057330745789212)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefOnLoadStartEvent  {
            val frame = RdCefFrame.read(ctx, buffer)
            // transitionType is passed through as a raw Int; nothing limits its range on read or
            // write.
            val transitionType = buffer.readInt()
            return RdCefOnLoadStartEvent(frame, transitionType )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefOnLoadStartEvent)  {
            RdCefFrame.write(ctx, buffer, value.frame)
            buffer.writeInt(value.transitionType)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdCefOnLoadStartEvent
        
        if (frame != other.frame) return false
        if (transitionType != other.transitionType) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Starts at 0 and adds the frame hash times 31 plus transitionType; for example, frame
        // hash 2 and type 5 give 2*31+5 = 67.
        var __r = 0
        __r = __r*31 + frame.hashCode()
        __r = __r*31 + transitionType.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCefOnLoadStartEvent (")
        printer.indent {
            print("frame = "); frame.print(printer); println()
            print("transitionType = "); transitionType.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
