/*
 * Carries a polygon as two parallel int arrays plus a separate point count, and serializes them
 * through the companion marshaller in the order xPoints, yPoints, nPoints. The count is written
 * and read as its own field, apart from the array lengths. Equality and hashing go through array
 * contents rather than array references, and toString reuses print with a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxPolygonShape (
    val xPoints: IntArray,
    val yPoints: IntArray,
    val nPoints: Int
) : LxShape()
{
    //companion
    
    companion object : IMarshaller<LxPolygonShape> {
        override val _type: KClass<LxPolygonShape> = LxPolygonShape::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(8945935128743468326L)
        
        /**
         * The arrays are kept exactly as read from the buffer, with no check that their lengths
         * agree with each other or with nPoints.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxPolygonShape  {
            val xPoints = buffer.readIntArray()
            val yPoints = buffer.readIntArray()
            val nPoints = buffer.readInt()
            return LxPolygonShape(xPoints, yPoints, nPoints)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxPolygonShape)  {
            buffer.writeIntArray(value.xPoints)
            buffer.writeIntArray(value.yPoints)
            buffer.writeInt(value.nPoints)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxPolygonShape
        
        // contentEquals compares element by element, so two shapes built from separate but
        // identical arrays are equal.
        if (!xPoints.contentEquals(other.xPoints)) return false
        if (!yPoints.contentEquals(other.yPoints)) return false
        if (nPoints != other.nPoints) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // contentHashCode keeps hashing in line with the content-based equals; for xPoints [1, 2]
        // it gives 31 * (31 * 1 + 1) + 2 = 994, which becomes the starting value of __r.
        __r = __r*31 + xPoints.contentHashCode()
        __r = __r*31 + yPoints.contentHashCode()
        __r = __r*31 + nPoints.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxPolygonShape (")
        printer.indent {
            print("xPoints = "); xPoints.print(printer); println()
            print("yPoints = "); yPoints.print(printer); println()
            print("nPoints = "); nPoints.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
