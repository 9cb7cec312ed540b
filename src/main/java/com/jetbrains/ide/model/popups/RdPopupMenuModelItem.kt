/*
 * Carries one popup menu entry between the two sides as an immutable value. The companion
 * marshaller writes text as a string and kind as an enum, and reads them back in the same order to
 * build a new item. equals and hashCode use only these two fields, and print renders them as an
 * indented block.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * One item of a popup menu: its text and kind. It is compared and written by value, with no entity id.
 */
data class RdPopupMenuModelItem (
    val text: String,
    val kind: RdPopupMenuItemKind
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdPopupMenuModelItem> {
        override val _type: KClass<RdPopupMenuModelItem> = RdPopupMenuModelItem::class
        override val id: RdId get() = RdId(-4805871403351418762L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuModelItem  {
            // Order must match write: text, then kind.
            val text = buffer.readString()
            val kind = buffer.readEnum<RdPopupMenuItemKind>()
            return RdPopupMenuModelItem(text, kind)
        }
        
        /**
         * Writes only the two fields, back to back with no length prefix, so the reader depends on
         * this exact sequence; adding a field means changing read and write together.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuModelItem)  {
            buffer.writeString(value.text)
            buffer.writeEnum(value.kind)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as RdPopupMenuModelItem
        
        if (text != other.text) return false
        if (kind != other.kind) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The result is 31 * text.hashCode() + kind.hashCode(), wrapping on Int overflow. Enum
        // hashCode on the JVM is identity-based, so the value can differ between processes and
        // only has meaning within one.
        __r = __r*31 + text.hashCode()
        __r = __r*31 + kind.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPopupMenuModelItem (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("kind = "); kind.print(printer); println()
        }
        printer.print(")")
    }
}
