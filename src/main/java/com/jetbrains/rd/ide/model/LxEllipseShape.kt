package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * EllipseShape describes an ellipse with [width] and [height] at (x, y).
 * 
 * @property x The x-coordinate of the ellipse.
 * @property y The y-coordinate of the ellipse.
 * @property width The width of the ellipse.
 * @property height The height of the ellipse.
 * @constructor Returns a new EllipseShape.
 */
class LxEllipseShape (
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double
) : LxShape() {
    //companion
    
    companion object : IMarshaller<LxEllipseShape> {
        override val _type: KClass<LxEllipseShape> = LxEllipseShape::class
        @Suppress("UNCHECKED_CAST")override val id: RdId get() = RdId(8663969602671353090L)
        
        /**
         * The layout is four doubles, x, y, width and height, of 8 bytes each, so an ellipse body
         * takes 32 bytes. The order must match write.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxEllipseShape  {
            val x = buffer.readDouble()
            val y = buffer.readDouble()
            val width = buffer.readDouble()
            val height = buffer.readDouble()
            return LxEllipseShape(x, y, width, height)
        }
        
        /**
         * The field order here is the wire format. Reordering it here but not in read swaps the
         * values silently rather than failing.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxEllipseShape)  {
            buffer.writeDouble(value.x)
            buffer.writeDouble(value.y)
            buffer.writeDouble(value.width)
            buffer.writeDouble(value.height)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as LxEllipseShape
        
        // Doubles are compared with IEEE semantics. A NaN field makes two otherwise identical
        // ellipses unequal, while 0.0 and -0.0 compare as equal.
        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Double.hashCode is derived from the bit pattern, so 0.0 and -0.0 produce different
        // hashes even though they compare equal above.
        __r = __r * 31 + x.hashCode()
        __r = __r * 31 + y.hashCode()
        __r = __r * 31 + width.hashCode()
        __r = __r * 31 + height.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output looks like "LxEllipseShape (x = 1.0 ...)". toString reuses this method
        // through a single-line PrettyPrinter.
        printer.println("LxEllipseShape (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
