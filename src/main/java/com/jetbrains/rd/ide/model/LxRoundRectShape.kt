/*
 * Describes a rectangle with rounded corners, given by position, size and two arc sizes, all as
 * doubles, and serializes it for rd through its companion marshaller. The write method emits the
 * six doubles in a fixed order and read consumes them in the same order to rebuild the shape. The
 * equals and hashCode methods cover all six fields. The toString method reuses print with a
 * single-line printer, so logs and pretty output stay in step.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxRoundRectShape (
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
    val arcWidth: Double,
    val arcHeight: Double
) : LxShape() {
    //companion
    
    companion object : IMarshaller<LxRoundRectShape> {
        override val _type: KClass<LxRoundRectShape> = LxRoundRectShape::class
        
        /**
         * The id is a fresh RdId each time but always built from this one constant, so it is
         * constant for the type.
         */
        override val id: RdId get() = RdId(-5424663157295360754L)
        
        /**
         * The fields carry no length or tag on the wire, so the order x, y, width, height,
         * arcWidth, arcHeight is the only thing tying bytes to fields.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxRoundRectShape  {
            val x = buffer.readDouble()
            val y = buffer.readDouble()
            val width = buffer.readDouble()
            val height = buffer.readDouble()
            val arcWidth = buffer.readDouble()
            val arcHeight = buffer.readDouble()
            return LxRoundRectShape(x, y, width, height, arcWidth, arcHeight)
        }
        
        /**
         * The order must match read exactly; swapping two writes would swap those values on the
         * receiving side without any error.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxRoundRectShape)  {
            buffer.writeDouble(value.x)
            buffer.writeDouble(value.y)
            buffer.writeDouble(value.width)
            buffer.writeDouble(value.height)
            buffer.writeDouble(value.arcWidth)
            buffer.writeDouble(value.arcHeight)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The class check runs before the cast below, so a null or a different LxShape subclass
        // returns false and never throws.
        if (other == null || other::class != this::class) return false
        
        other as LxRoundRectShape
        
        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (arcWidth != other.arcWidth) return false
        if (arcHeight != other.arcHeight) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The hash of the six fields h1..h6 works out to h1*31^5 + h2*31^4 + ... + h6, with Int
        // overflow wrapping silently.
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        __r = __r*31 + arcWidth.hashCode()
        __r = __r*31 + arcHeight.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxRoundRectShape (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
            print("arcWidth = "); arcWidth.print(printer); println()
            print("arcHeight = "); arcHeight.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() : String  {
        // The singleLine printer makes print's indented block come out on one line, so toString
        // matches print without line breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
