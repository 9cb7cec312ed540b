/*
 * Describes an indicator icon: an optional base icon, an empty-area width and height, and a
 * colour. The wire order is the nullable base, then width, then height, then colour, and read
 * consumes them in that order. Both the base and the colour go through the polymorphic read and
 * write of ctx.serializers, so any registered subtype of IconModel or AbstractColor, including a
 * kept unknown one, can be carried. Equality and hashing are structural and rely on the equals and
 * hashCode of the base and colour.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An indicator dot drawn over an optional base icon; without a base the dot sits in an empty area of
 * the given width and height.
 */
class IndicatorIconModel (
    val base: IconModel?,
    val emptyIconWidth: Int,
    val emptyIconHeight: Int,
    val color: AbstractColor
) : IconModel()
{
    //companion
    
    companion object : IMarshaller<IndicatorIconModel> {
        override val _type: KClass<IndicatorIconModel> = IndicatorIconModel::class
        override val id: RdId get() = RdId(2038444949456712276)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IndicatorIconModel  {
            // readNullable pairs with writeNullable in write; only when a base is present is a
            // polymorphic IconModel read.
            val base = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val emptyIconWidth = buffer.readInt()
            val emptyIconHeight = buffer.readInt()
            // The colour is not nullable, so it is read with no presence marker.
            val color = ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor)
            return IndicatorIconModel(base, emptyIconWidth, emptyIconHeight, color)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IndicatorIconModel)  {
            // A null base is written as absent through writeNullable, and the lambda runs only for
            // a present one.
            buffer.writeNullable(value.base) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeInt(value.emptyIconWidth)
            buffer.writeInt(value.emptyIconHeight)
            ctx.serializers.writePolymorphic(ctx, buffer, value.color)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as IndicatorIconModel
        
        // == is null-safe here, so two models that both lack a base can still be equal.
        if (base != other.base) return false
        if (emptyIconWidth != other.emptyIconWidth) return false
        if (emptyIconHeight != other.emptyIconHeight) return false
        if (color != other.color) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A missing base adds 0; with no base, width 16 and height 16 the value is 16 after width
        // and 16 * 31 + 16 = 512 after height, before the colour is folded in.
        __r = __r*31 + (if (base != null) base.hashCode() else 0)
        __r = __r*31 + emptyIconWidth.hashCode()
        __r = __r*31 + emptyIconHeight.hashCode()
        __r = __r*31 + color.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("IndicatorIconModel (")
        printer.indent {
            print("base = "); base.print(printer); println()
            print("emptyIconWidth = "); emptyIconWidth.print(printer); println()
            print("emptyIconHeight = "); emptyIconHeight.print(printer); println()
            print("color = "); color.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
