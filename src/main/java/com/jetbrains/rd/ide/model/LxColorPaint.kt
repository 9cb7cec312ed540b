/*
 * Wraps a single AbstractColor as an LxPaint value that can cross the rd protocol, be compared and
 * be printed. The companion marshaller writes the color polymorphically, so the stream records the
 * concrete color subclass and read rebuilds that same subclass. Equality and hashing depend only
 * on the color, and toString renders print's output onto one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LxColorPaint (
    val color: AbstractColor
) : LxPaint()
{
    //companion
    
    companion object : IMarshaller<LxColorPaint> {
        override val _type: KClass<LxColorPaint> = LxColorPaint::class
        override val id: RdId
            get() = RdId(-1449882344356890342)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxColorPaint  {
            // Passing AbstractColor as the base marshaller lets the serializers dispatch on the
            // type id in the stream; the bytes must come from write below.
            val color = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor)
            return LxColorPaint(color)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxColorPaint)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.color)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of any subclass never equals this one,
        // even with an equal color.
        if (other == null || other::class != this::class) return false
        
        other as LxColorPaint
        
        if (color != other.color) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the fold is 0*31 + color.hashCode(), so the result is just the color's
        // own hash.
        __r = __r*31 + color.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxColorPaint (")
        printer.indent {
            print("color = "); color.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
