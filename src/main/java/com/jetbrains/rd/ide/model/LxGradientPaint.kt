/*
 * Describes a two-color gradient paint defined by two colors, two points and a cyclic flag, and
 * converts it to and from a buffer through its companion marshaller. Both read and write handle
 * the five fields in the same fixed order, so a buffer produced by write is read back field for
 * field. The equals, hashCode and pretty-printing methods all cover the same five fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxGradientPaint(
    val color1: AbstractColor,
    val color2: AbstractColor,
    val point1: LxPoint,
    val point2: LxPoint,
    val isCyclic: Boolean
) : LxPaint()  {
    
    companion object : IMarshaller<LxGradientPaint> {
        override val _type: KClass<LxGradientPaint> = LxGradientPaint::class
        override val id: RdId get() = RdId(-6399481449647127473)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxGradientPaint  {
            // The colors are read polymorphically because their declared type is AbstractColor, so
            // the serializers registered in ctx pick the concrete subtype. Both colors come before
            // the points, matching the order used by write.
            val _color1 = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor)
            val _color2 = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor)
            val _point1 = LxPoint.read(ctx, buffer)
            val _point2 = LxPoint.read(ctx, buffer)
            // The cyclic flag is the last value in the stream, so it is read only after both
            // points.
            val _isCyclic = buffer.readBool()
            return LxGradientPaint(_color1, _color2, _point1, _point2, _isCyclic)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxGradientPaint)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.color1)
            ctx.serializers.writePolymorphic(ctx, buffer, value.color2)
            LxPoint.write(ctx, buffer, value.point1)
            LxPoint.write(ctx, buffer, value.point2)
            buffer.writeBool(value.isCyclic)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because the runtime classes are compared, an instance of any other LxPaint subclass is
        // never equal to this one, even if every field matches.
        if (other?.javaClass != javaClass) return false
        
        other as LxGradientPaint
        
        if (color1 != other.color1) return false
        if (color2 != other.color2) return false
        if (point1 != other.point1) return false
        if (point2 != other.point2) return false
        if (isCyclic != other.isCyclic) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each field is folded in declaration order as r = r*31 + h. For example, hashes 1, 2, 3,
        // 4 and a false flag (1237 on the JVM) give (((1*31+2)*31+3)*31+4)*31+1237 = 987347.
        var __r = 0
        __r = __r*31 + color1.hashCode()
        __r = __r*31 + color2.hashCode()
        __r = __r*31 + point1.hashCode()
        __r = __r*31 + point2.hashCode()
        __r = __r*31 + isCyclic.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxGradientPaint (")
        printer.indent {
            print("color1 = "); color1.print(printer); println()
            print("color2 = "); color2.print(printer); println()
            print("point1 = "); point1.print(printer); println()
            print("point2 = "); point2.print(printer); println()
            print("isCyclic = "); isCyclic.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
