/*
 * Carries the eight Double coordinates of a cubic curve shape, named as two end points and two
 * control points. The companion marshaller writes the Doubles straight to the buffer with no type
 * id or length, and read takes them back in exactly the same order, so the two sequences must be
 * changed together. Equality checks each coordinate in turn, hashing folds them with the
 * multiplier 31, and print lists them one per line, which toString flattens onto a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxCubicCurveShape (
    val x1: Double,
    val y1: Double,
    val ctrlX1: Double,
    val ctrlY1: Double,
    val ctrlX2: Double,
    val ctrlY2: Double,
    val x2: Double,
    val y2: Double
) : LxShape()
{
    //companion
    
    companion object : IMarshaller<LxCubicCurveShape> {
        override val _type: KClass<LxCubicCurveShape> = LxCubicCurveShape::class
        override val id: RdId
            get() = RdId(9175691711205248989)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxCubicCurveShape  {
            // Each readDouble consumes the next value in the buffer, so reordering any of these
            // lines would silently exchange coordinates instead of failing.
            val x1 = buffer.readDouble()
            val y1 = buffer.readDouble()
            val ctrlX1 = buffer.readDouble()
            val ctrlY1 = buffer.readDouble()
            val ctrlX2 = buffer.readDouble()
            val ctrlY2 = buffer.readDouble()
            val x2 = buffer.readDouble()
            val y2 = buffer.readDouble()
            return LxCubicCurveShape(x1, y1, ctrlX1, ctrlY1, ctrlX2, ctrlY2, x2, y2)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxCubicCurveShape)  {
            // The write order x1, y1, ctrlX1, ctrlY1, ctrlX2, ctrlY2, x2, y2 is the whole wire
            // layout and has to mirror read above.
            buffer.writeDouble(value.x1)
            buffer.writeDouble(value.y1)
            buffer.writeDouble(value.ctrlX1)
            buffer.writeDouble(value.ctrlY1)
            buffer.writeDouble(value.ctrlX2)
            buffer.writeDouble(value.ctrlY2)
            buffer.writeDouble(value.x2)
            buffer.writeDouble(value.y2)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requiring the exact same runtime class keeps equality symmetric between this type and
        // any subclass.
        if (other == null || other::class != this::class) return false
        
        other as LxCubicCurveShape
        
        if (x1 != other.x1) return false
        if (y1 != other.y1) return false
        if (ctrlX1 != other.ctrlX1) return false
        if (ctrlY1 != other.ctrlY1) return false
        if (ctrlX2 != other.ctrlX2) return false
        if (ctrlY2 != other.ctrlY2) return false
        if (x2 != other.x2) return false
        if (y2 != other.y2) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + x1.hashCode()
        __r = __r*31 + y1.hashCode()
        __r = __r*31 + ctrlX1.hashCode()
        __r = __r*31 + ctrlY1.hashCode()
        __r = __r*31 + ctrlX2.hashCode()
        __r = __r*31 + ctrlY2.hashCode()
        __r = __r*31 + x2.hashCode()
        __r = __r*31 + y2.hashCode()
        // Each step multiplies by 31 and adds the next field's hash; for a curve whose fields are
        // all 0.0 except y2 = 1.0, earlier terms stay zero and the result is 1.0.hashCode(), which
        // is 1072693248.
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxCubicCurveShape (")
        printer.indent {
            print("x1 = "); x1.print(printer); println()
            print("y1 = "); y1.print(printer); println()
            print("ctrlX1 = "); ctrlX1.print(printer); println()
            print("ctrlY1 = "); ctrlY1.print(printer); println()
            print("ctrlX2 = "); ctrlX2.print(printer); println()
            print("ctrlY2 = "); ctrlY2.print(printer); println()
            print("x2 = "); x2.print(printer); println()
            print("y2 = "); y2.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Prints into a single-line PrettyPrinter and returns its text, so the indented layout built
     * by print collapses onto one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
