/*
 * Holds six double coordinates, named as a start point, a control point and an end point, as a
 * subclass of LxShape. The companion marshaller writes them in declaration order, x1, y1, ctrlX,
 * ctrlY, x2, y2, and read takes them back in that same order. Both methods must change together
 * whenever a field is added or moved. Equality compares each coordinate, hashing folds all six in,
 * and toString reuses print with a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxQuadCurveShape (
    val x1: Double,
    val y1: Double,
    val ctrlX: Double,
    val ctrlY: Double,
    val x2: Double,
    val y2: Double
) : LxShape()
{
    //companion
    
    companion object : IMarshaller<LxQuadCurveShape> {
        override val _type: KClass<LxQuadCurveShape> = LxQuadCurveShape::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-7186696781345333384L)
        
        /**
         * Values are positional in the buffer: reading ctrlX before y1 would not fail but would
         * shift every later coordinate into the wrong field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxQuadCurveShape  {
            val x1 = buffer.readDouble()
            val y1 = buffer.readDouble()
            val ctrlX = buffer.readDouble()
            val ctrlY = buffer.readDouble()
            val x2 = buffer.readDouble()
            val y2 = buffer.readDouble()
            return LxQuadCurveShape(x1, y1, ctrlX, ctrlY, x2, y2)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxQuadCurveShape)  {
            buffer.writeDouble(value.x1)
            buffer.writeDouble(value.y1)
            buffer.writeDouble(value.ctrlX)
            buffer.writeDouble(value.ctrlY)
            buffer.writeDouble(value.x2)
            buffer.writeDouble(value.y2)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxQuadCurveShape
        
        // Returns false at the first coordinate that differs, so all six must match for two shapes
        // to be equal.
        if (x1 != other.x1) return false
        if (y1 != other.y1) return false
        if (ctrlX != other.ctrlX) return false
        if (ctrlY != other.ctrlY) return false
        if (x2 != other.x2) return false
        if (y2 != other.y2) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each step multiplies by 31 and adds the next coordinate's hash, with Int overflow
        // wrapping silently; a curve whose six coordinates are all 0.0 hashes to 0, since
        // 0.0.hashCode() is 0.
        var __r = 0
        __r = __r*31 + x1.hashCode()
        __r = __r*31 + y1.hashCode()
        __r = __r*31 + ctrlX.hashCode()
        __r = __r*31 + ctrlY.hashCode()
        __r = __r*31 + x2.hashCode()
        __r = __r*31 + y2.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxQuadCurveShape (")
        printer.indent {
            print("x1 = "); x1.print(printer); println()
            print("y1 = "); y1.print(printer); println()
            print("ctrlX = "); ctrlX.print(printer); println()
            print("ctrlY = "); ctrlY.print(printer); println()
            print("x2 = "); x2.print(printer); println()
            print("y2 = "); y2.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
