/*
 * Describes a linear gradient paint by two points on top of the shared multi-stop gradient state,
 * and gives it a binary marshaller plus value equality, hashing and pretty printing. The companion
 * writes and reads the fields in one fixed order: the five inherited fields first, then the two
 * points. Because of this, write and read must always change together.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Only startPoint and endPoint are held here; the other five arguments pass to the parent class,
 * which exposes them as colors, fractions, transform, cycleMode and colorSpace.
 */
class LxLinearGradientPaint (
    val startPoint: LxPoint,
    val endPoint: LxPoint,
    colors: Array<AbstractColor>,
    fractions: FloatArray,
    transform: LxAffineTransform,
    cycleMode: Int,
    colorSpace: Int
) : LxMultipleGradientPaint(colors, fractions, transform, cycleMode, colorSpace) {
    //companion
    
    companion object : IMarshaller<LxLinearGradientPaint> {
        /**
         * This type id lets the serialization layer pick this marshaller; the getter builds a new
         * RdId with the same constant on every access.
         */
        override val id: RdId get() = RdId(6172795730176324714L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxLinearGradientPaint)  {
            // Colors are written one by one through a closure over ctx and buffer, and read
            // mirrors this with readPolymorphic against AbstractColor, so each element keeps its
            // concrete color subtype.
            buffer.writeArray(value.colors, LxLinearGradientPaintCompanionWriteClosure(ctx, buffer))
            buffer.writeFloatArray(value.fractions)
            LxAffineTransform.write(ctx, buffer, value.transform)
            buffer.writeInt(value.cycleMode)
            buffer.writeInt(value.colorSpace)
            // The points go last even though the constructor takes them first, so read must
            // consume them in this same position, after colorSpace.
            LxPoint.write(ctx, buffer, value.startPoint)
            LxPoint.write(ctx, buffer, value.endPoint)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxLinearGradientPaint  {
            val colors = buffer.readArray { ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) }
            val fractions = buffer.readFloatArray()
            val transform = LxAffineTransform.read(ctx, buffer)
            val cycleMode = buffer.readInt()
            val colorSpace = buffer.readInt()
            val startPoint = LxPoint.read(ctx, buffer)
            val endPoint = LxPoint.read(ctx, buffer)
            // Values are put back from wire order into the constructor's argument order here.
            return LxLinearGradientPaint(startPoint, endPoint, colors, fractions, transform, cycleMode, colorSpace)
        }
        
        override val _type: KClass<LxLinearGradientPaint> = LxLinearGradientPaint::class
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because javaClass is compared rather than using an is check, an instance of a subclass
        // never equals a plain LxLinearGradientPaint, and null is rejected before the cast.
        if (other?.javaClass != javaClass) return false
        
        other as LxLinearGradientPaint
        
        if (startPoint != other.startPoint) return false
        if (endPoint != other.endPoint) return false
        // Arrays compare by identity with ==, so contents must be compared explicitly; colors is
        // compared element by element with equals, and fractions by value.
        if (!(colors contentDeepEquals other.colors)) return false
        if (!(fractions contentEquals other.fractions)) return false
        if (transform != other.transform) return false
        if (cycleMode != other.cycleMode) return false
        if (colorSpace != other.colorSpace) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each field is folded in as r*31 + h, in the same order as equals, with content hashes
        // for both arrays so that instances which equals accepts also hash alike.
        var __r = 0
        __r = __r*31 + startPoint.hashCode()
        __r = __r*31 + endPoint.hashCode()
        __r = __r*31 + colors.contentDeepHashCode()
        __r = __r*31 + fractions.contentHashCode()
        __r = __r*31 + transform.hashCode()
        __r = __r*31 + cycleMode.hashCode()
        __r = __r*31 + colorSpace.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxLinearGradientPaint (")
        printer.indent {
            print("startPoint = "); startPoint.print(printer); println()
            print("endPoint = "); endPoint.print(printer); println()
            print("colors = "); colors.print(printer); println()
            print("fractions = "); fractions.print(printer); println()
            print("transform = "); transform.print(printer); println()
            print("cycleMode = "); cycleMode.print(printer); println()
            print("colorSpace = "); colorSpace.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * singleLine makes print emit the whole block on one line, and a new printer is built on each
     * call.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
