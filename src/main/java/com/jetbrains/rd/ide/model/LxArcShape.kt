/*
 * Models an arc by its bounding box (x, y, width, height) plus its start and sweep angles, all
 * Doubles, and lets it cross the protocol as an LxShape. The companion marshaller writes the six
 * values in declaration order and reads them back in that same order. Adding or moving a field
 * therefore means changing read, write and the constructor together. equals, hashCode and print
 * treat all six values as the object's identity.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxArcShape (
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
    val startAngle: Double,
    val arcAngle: Double
) : LxShape() {
    //companion
    
    companion object : IMarshaller<LxArcShape> {
        override val _type: KClass<LxArcShape> = LxArcShape::class
        override val id: RdId = RdId(17686588070809230)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxArcShape  {
            // The reading order is positional. Swapping any two of these lines would silently swap
            // the values, and nothing would catch it, since all six share one type.
            val x = buffer.readDouble()
            val y = buffer.readDouble()
            val width = buffer.readDouble()
            val height = buffer.readDouble()
            val startAngle = buffer.readDouble()
            val arcAngle = buffer.readDouble()
            return LxArcShape(x, y, width, height, startAngle, arcAngle)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxArcShape)  {
            buffer.writeDouble(value.x)
            buffer.writeDouble(value.y)
            buffer.writeDouble(value.width)
            buffer.writeDouble(value.height)
            buffer.writeDouble(value.startAngle)
            buffer.writeDouble(value.arcAngle)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only an exact class match counts, so an LxArcShape never equals another LxShape subtype
        // that holds the same numbers.
        if (other == null || other::class != this::class) return false
        
        other as LxArcShape
        
        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (startAngle != other.startAngle) return false
        if (arcAngle != other.arcAngle) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The hash folds the six fields from left to right with a factor of 31. For example, with
        // every field 0.0 each step adds 0, giving 0. For larger values the Int arithmetic
        // overflows and wraps, which is harmless for hashing.
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        __r = __r*31 + startAngle.hashCode()
        __r = __r*31 + arcAngle.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxArcShape (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
            print("startAngle = "); startAngle.print(printer); println()
            print("arcAngle = "); arcAngle.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
