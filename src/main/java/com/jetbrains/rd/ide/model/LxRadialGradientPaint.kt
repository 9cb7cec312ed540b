/*
 * Describes a radial gradient paint as an immutable value. It adds a center point, a focus point
 * and a radius to the colors, fractions, transform, cycle mode and color space held by
 * LxMultipleGradientPaint. The companion marshaller writes the inherited fields first and the
 * three radial fields last, and read must take them back in exactly that order. equals and
 * hashCode cover all eight fields, comparing the arrays by content, and toString renders the
 * pretty-printed form on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The constructor lists the three radial fields first, but in the buffer they come after the
 * inherited ones.
 */
class LxRadialGradientPaint (
    val centerPoint: LxPoint,
    val focusPoint: LxPoint,
    val radius: Float,
    colors: Array<AbstractColor>,
    fractions: FloatArray,
    transform: LxAffineTransform,
    cycleMode: Int,
    colorSpace: Int
) : LxMultipleGradientPaint (colors, fractions, transform, cycleMode, colorSpace) {
    //companion
    
    companion object : IMarshaller<LxRadialGradientPaint> {
        override val _type: KClass<LxRadialGradientPaint> = LxRadialGradientPaint::class
        override val id: RdId get() = RdId(-8241706285425852496)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxRadialGradientPaint  {
            // The element count comes before the colors. A negative count ends the read with an
            // exception before any array is built, and a count of zero yields an empty colors
            // array.
            val colors_array_size = buffer.readInt()
            if (colors_array_size < 0) {
                throw NullPointerException("Length of array is negative: " + colors_array_size)
            }
            // Each color is read polymorphically, so the concrete AbstractColor subtype comes from
            // the buffer, in the same order write emitted the colors.
            val colors = Array<AbstractColor>(colors_array_size, { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) })
            val fractions = buffer.readFloatArray()
            val transform = LxAffineTransform.read(ctx, buffer) 
            val cycleMode = buffer.readInt()
            val colorSpace = buffer.readInt()
            // The radial fields are read after the inherited ones to match write; swapping any two
            // reads would misalign every value that follows.
            val centerPoint = LxPoint.read(ctx, buffer) 
            val focusPoint = LxPoint.read(ctx, buffer) 
            val radius = buffer.readFloat()
            return LxRadialGradientPaint(centerPoint, focusPoint, radius, colors, fractions, transform, cycleMode, colorSpace)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxRadialGradientPaint)  {
            buffer.writeArray(value.colors) {ctx.serializers.writePolymorphic(ctx, buffer, it)}
            buffer.writeFloatArray(value.fractions)
            LxAffineTransform.write(ctx, buffer, value.transform) 
            buffer.writeInt(value.cycleMode)
            buffer.writeInt(value.colorSpace)
            LxPoint.write(ctx, buffer, value.centerPoint) 
            LxPoint.write(ctx, buffer, value.focusPoint) 
            buffer.writeFloat(value.radius)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The classes must match exactly, so an instance of any other class is never equal, even
        // if all fields match.
        if (other == null || other::class != this::class) return false
        
        other as LxRadialGradientPaint
        
        if (centerPoint != other.centerPoint) return false
        if (focusPoint != other.focusPoint) return false
        // radius is compared as a Float, so a NaN radius makes two otherwise identical instances
        // unequal unless they are the same object.
        if (radius != other.radius) return false
        // Colors are compared element by element with their own equals, not by array identity.
        if (!(colors contentDeepEquals other.colors)) return false
        if (!(fractions contentEquals other.fractions)) return false
        if (transform != other.transform) return false
        if (cycleMode != other.cycleMode) return false
        if (colorSpace != other.colorSpace) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each field hash is folded in the same order as equals, as r = r*31 + hash starting from
        // 0, and wraps silently on Int overflow.
        var __r = 0
        __r = __r*31 + centerPoint.hashCode()
        __r = __r*31 + focusPoint.hashCode()
        __r = __r*31 + radius.hashCode()
        // Content hashes are used for both arrays, matching the content comparisons in equals.
        __r = __r*31 + colors.contentDeepHashCode()
        __r = __r*31 + fractions.contentHashCode()
        __r = __r*31 + transform.hashCode()
        __r = __r*31 + cycleMode.hashCode()
        __r = __r*31 + colorSpace.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxRadialGradientPaint (")
        printer.indent {
            print("centerPoint = "); centerPoint.print(printer); println()
            print("focusPoint = "); focusPoint.print(printer); println()
            print("radius = "); radius.print(printer); println()
            print("colors = "); colors.print(printer); println()
            print("fractions = "); fractions.print(printer); println()
            print("transform = "); transform.print(printer); println()
            print("cycleMode = "); cycleMode.print(printer); println()
            print("colorSpace = "); colorSpace.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() : String {
        // print lays the fields out over several lines; singleLine makes the printer join them
        // into one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
