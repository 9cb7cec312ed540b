/*
 * Holds a console filter's navigation request (text, filter kind and hyperlink model) as one
 * immutable value and moves it to and from an rd buffer. The companion marshaller writes and reads
 * the three fields in one fixed order: string, then enum, then the nested hyperlink. Equality and
 * hashing cover all three fields, and print shows them as an indented block.
 */
package com.jetbrains.rd.ide.model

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

data class FilterNavigationContext (
    val text: String, 
    val filterKind: FilterKind, 
    val hyperlink: FilterHyperlinkModel
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FilterNavigationContext> {
        override val _type: KClass<FilterNavigationContext> = FilterNavigationContext::class
        /**
         * Matches the id that FilterProviderModel.registerSerializersCore pairs with this class's
         * name.
         */
        override val id: RdId get() = RdId(5427817367438183120)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FilterNavigationContext  {
            // Reads must follow the same order as write below, or later fields would be decoded
            // from the wrong bytes.
            val text = buffer.readString()
            val filterKind = buffer.readEnum<FilterKind>()
            // Hands the same buffer to FilterHyperlinkModel's companion, which consumes that
            // model's own fields.
            val hyperlink = FilterHyperlinkModel.read(ctx, buffer)
            return FilterNavigationContext(text, filterKind, hyperlink)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilterNavigationContext)  {
            buffer.writeString(value.text)
            buffer.writeEnum(value.filterKind)
            FilterHyperlinkModel.write(ctx, buffer, value.hyperlink)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes means an object can only be equal to an instance of exactly
        // this class.
        if (other == null || other.javaClass != javaClass) return false
        
        other as FilterNavigationContext
        
        if (text != other.text) return false
        if (filterKind != other.filterKind) return false
        if (hyperlink != other.hyperlink) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each step multiplies by 31 and then adds the next hash, for example field hashes 1, 2
        // and 3 give ((0*31+1)*31+2)*31+3 = 1026; Int overflow simply wraps.
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + filterKind.hashCode()
        __r = __r*31 + hyperlink.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FilterNavigationContext (")
        // Inside the block the printer is the receiver, so the bare print and println calls write
        // indented lines to it.
        printer.indent {
            print("text = "); text.print(printer); println()
            print("filterKind = "); filterKind.print(printer); println()
            print("hyperlink = "); hyperlink.print(printer); println()
        }
        printer.print(")")
    }
}
