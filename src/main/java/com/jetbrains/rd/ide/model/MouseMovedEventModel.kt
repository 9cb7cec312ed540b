/*
 * Carries a mouse-move event over an inlay: an Int internalId, an inner presentation model, the
 * underlying mouse event, a translated point and the inherited Long id. The companion writes and
 * reads these in one fixed order with id first, even though the constructor takes id last, so read
 * and write must change together. The presentation model and the mouse event go through
 * ctx.serializers polymorphically, so their concrete subtypes are restored on read. The point uses
 * PointModel's own marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class MouseMovedEventModel (
    val internalId: Int,
    val innerPresentationModel: InlayPresentationModel,
    val mouseEvent: MouseEventModel,
    val translated: PointModel,
    id: Long
) : InlayMouseEvent (id)  {
    //companion
    
    companion object : IMarshaller<MouseMovedEventModel> {
        override val _type: KClass<MouseMovedEventModel> = MouseMovedEventModel::class
        override val id: RdId get() = RdId(3706665128321100048)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseMovedEventModel  {
            val id = buffer.readLong()
            val internalId = buffer.readInt()
            // The polymorphic read returns whichever InlayPresentationModel subtype was written,
            // and it must come right after internalId.
            val innerPresentationModel = ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel)
            // The same polymorphic path serves the mouse event, so the result may be any
            // MouseEventModel subtype.
            val mouseEvent = ctx.serializers.readPolymorphic(ctx, buffer, MouseEventModel)
            val translated = PointModel.read(ctx, buffer)
            // id is read first from the buffer but passed last, to match the constructor's
            // parameter order.
            return MouseMovedEventModel(internalId, innerPresentationModel, mouseEvent, translated, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseMovedEventModel)  {
            // Fields are written in exactly the order read consumes them, so swapping any two
            // lines misreads every field after them.
            buffer.writeLong(value.id)
            buffer.writeInt(value.internalId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.innerPresentationModel)
            ctx.serializers.writePolymorphic(ctx, buffer, value.mouseEvent)
            PointModel.write(ctx, buffer, value.translated)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as MouseMovedEventModel
        
        if (internalId != other.internalId) return false
        // Both nested models are compared with their own equals, so the two events are equal only
        // if those nested values are equal too.
        if (innerPresentationModel != other.innerPresentationModel) return false
        if (mouseEvent != other.mouseEvent) return false
        if (translated != other.translated) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The fold runs over the same five fields as equals. For example, if every component hash
        // is 0 except id's hash h, the result is h.
        __r = __r * 31 + internalId.hashCode()
        __r = __r * 31 + innerPresentationModel.hashCode()
        __r = __r * 31 + mouseEvent.hashCode()
        __r = __r * 31 + translated.hashCode()
        __r = __r * 31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MouseMovedEventModel (")
        printer.indent {
            print("internalId = "); internalId.print(printer); println()
            print("innerPresentationModel = "); innerPresentationModel.print(printer); println()
            print("mouseEvent = "); mouseEvent.print(printer); println()
            print("translated = "); translated.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
