/*
 * Holds one piece of text with an optional tooltip and RdSimpleTextAttributes, and acts as its own
 * marshaller through the companion so that it can be sent over an rd protocol under a fixed id.
 * The companion reads and writes the three fields in one fixed order. equals, hashCode and print
 * are written out by hand over those same three fields, replacing the versions a data class would
 * otherwise provide.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdSimpleTextAttributes
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdColoredFragment (
    val text: String,
    val tooltip: String?,
    val attributes: RdSimpleTextAttributes
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdColoredFragment> {
        override val _type: KClass<RdColoredFragment> = RdColoredFragment::class
        override val id: RdId get() = RdId(405176435110976333L)
        
        /**
         * Fields are read in exactly the order write emits them: text, then the tooltip behind the
         * null marker handled by readNullable, then the attributes through their own marshaller.
         * Changing the order on one side only would misread every field after that point.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdColoredFragment  {
            val text = buffer.readString()
            val tooltip = buffer.readNullable { buffer.readString() }
            val attributes = RdSimpleTextAttributes.read(ctx, buffer)
            return RdColoredFragment(text, tooltip, attributes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdColoredFragment)  {
            buffer.writeString(value.text)
            buffer.writeNullable(value.tooltip) { buffer.writeString(it) }
            RdSimpleTextAttributes.write(ctx, buffer, value.attributes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass exactly rather than using an is check means that only objects whose
        // runtime class is RdColoredFragment can compare equal.
        if (other == null || other.javaClass != javaClass) return false
        
        other as RdColoredFragment
        
        if (text != other.text) return false
        if (tooltip != other.tooltip) return false
        if (attributes != other.attributes) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // This is a 31-based fold over the three fields. With a null tooltip the result is
        // text.hashCode()*961 + attributes.hashCode(), because the tooltip step adds 0.
        __r = __r*31 + text.hashCode()
        __r = __r*31 + if (tooltip != null) tooltip.hashCode() else 0
        __r = __r*31 + attributes.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdColoredFragment (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("attributes = "); attributes.print(printer); println()
        }
        printer.print(")")
    }
}
