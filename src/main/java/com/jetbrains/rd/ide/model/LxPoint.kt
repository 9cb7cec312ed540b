/*
 * Holds a pair of double coordinates and serializes them through its companion marshaller, which
 * writes x then y and reads them back in the same order to rebuild the point. Equality and hashing
 * compare both coordinates, and print renders the fields as an indented block through a
 * PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class LxPoint (
    val x: Double,
    val y: Double
) : IPrintable {
    //companion
    
    companion object : IMarshaller<LxPoint> {
        override val _type: KClass<LxPoint> = LxPoint::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(593702738897L)
        
        /**
         * Reads must mirror write field for field: swapping these two reads would not fail but
         * would silently exchange x and y.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxPoint  {
            val x = buffer.readDouble()
            val y = buffer.readDouble()
            return LxPoint(x, y)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxPoint)  {
            buffer.writeDouble(value.x)
            buffer.writeDouble(value.y)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so the cast below cannot throw.
        if (other == null || other::class != this::class) return false
        
        other as LxPoint
        
        if (x != other.x) return false
        if (y != other.y) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Combines as 31 * x.hashCode() + y.hashCode(), so (1.0, 2.0) and (2.0, 1.0) usually hash
        // differently.
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxPoint (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
        }
        printer.print(")")
    }
}
