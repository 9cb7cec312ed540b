/*
 * Wraps a font as a state change and sends it over the rd protocol. The companion marshaller
 * serializes only the font, using the polymorphic path so that the concrete font type is
 * preserved. Equality, hashing and printing all rest on that field alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**#[Id(3399518159995920595L)]*/
class LxFontStateChange (
    val font: LxFont
): LxStateChange()
{
    companion object : IMarshaller<LxFontStateChange> {
        override val _type: KClass<LxFontStateChange> = LxFontStateChange::class
        override val id: RdId get() = RdId(3399518159995920595L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxFontStateChange  {
            // This read must mirror write below, since both use the polymorphic form with LxFont;
            // changing one without the other breaks decoding.
            val font = ctx.serializers.readPolymorphic(ctx, buffer, LxFont)
            return LxFontStateChange(font)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxFontStateChange)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.font)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match means an instance of any subclass is never equal to this one, even
        // when it holds the same font.
        if (other == null || other::class != this::class) return false
        
        other as LxFontStateChange
        
        if (font != other.font) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + font.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxFontStateChange (")
        printer.indent {
            print("font = "); font.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * The single-line printer collapses the indented layout from print into one line of text.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
