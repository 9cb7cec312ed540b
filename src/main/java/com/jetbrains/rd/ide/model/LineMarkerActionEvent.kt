/*
 * Describes one click on a line marker: the marker, identified by a Long, and the mouse button
 * used. The companion marshaller writes the id as a long and then the button as an Int ordinal,
 * and it reads them back in that same order. It is a data class, but equals and hashCode are still
 * written out explicitly, over the same two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class LineMarkerActionEvent (
    val id: Long,
    val button: MouseButtonKind
) : IPrintable {
    //companion
    
    companion object : IMarshaller<LineMarkerActionEvent> {
        override val _type: KClass<LineMarkerActionEvent> = LineMarkerActionEvent::class
        
        @Suppress("UNCHECKED_CAST") override val id: RdId get() = RdId(5461785940746805635L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineMarkerActionEvent  {
            val id = buffer.readLong()
            // This must mirror write, which stores the button's ordinal as an Int right after the
            // id.
            val button = buffer.readEnum<MouseButtonKind>()
            return LineMarkerActionEvent(id, button)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineMarkerActionEvent)  {
            buffer.writeLong(value.id)
            // Only the ordinal is sent, so the order of the MouseButtonKind constants is part of
            // the wire format, and both sides need the same order or buttons decode wrongly.
            buffer.writeInt(value.button.ordinal)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as LineMarkerActionEvent
        
        if (id != other.id) return false
        if (button != other.button) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For example, id 2 and a button hash h give (0*31 + 2)*31 + h = 62 + h.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + button.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LineMarkerActionEvent (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("button = "); button.print(printer); println()
        }
        printer.print(")")
    }
}
