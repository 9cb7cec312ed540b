/*
 * Describes an icon built from a base icon model plus a color, as a subtype of IconModel. The
 * companion marshaller writes the color and then the base, each as a polymorphic value, and reads
 * them back in that same order. Equality and hashing use both fields and the exact runtime class.
 * print renders the nested structure through PrettyPrinter, and toString reuses it on a single
 * line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ColorizedIconModel (
    val color: AbstractColor,
    val base: IconModel
) : IconModel()
 {
    
    companion object : IMarshaller<ColorizedIconModel> {
        override val _type: KClass<ColorizedIconModel> = ColorizedIconModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-702882555496617616)
        
        /**
         * Read order must mirror write: color first, then base. Swapping either would decode one
         * value's bytes as the other type. Polymorphic reads let any registered subtype of
         * AbstractColor or IconModel round-trip.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorizedIconModel  {
            val color = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor)
            val base = ctx.serializers.readPolymorphic(ctx, buffer, IconModel)
            return ColorizedIconModel(color, base)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorizedIconModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.color)
            ctx.serializers.writePolymorphic(ctx, buffer, value.base)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes rather than using an is-check, so a subclass instance
        // never equals a ColorizedIconModel even with equal fields.
        if (other == null || other::class != this::class) return false
        
        other as ColorizedIconModel
        
        if (color != other.color) return false
        if (base != other.base) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // With color hash c and base hash b, the result is (0*31 + c)*31 + b, which is c*31 + b.
        __r = __r*31 + color.hashCode()
        __r = __r*31 + base.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ColorizedIconModel (")
        printer.indent {
            print("color = "); color.print(printer); println()
            print("base = "); base.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Prints into a single-line PrettyPrinter by calling the print method above, then returns the
     * collected text.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
