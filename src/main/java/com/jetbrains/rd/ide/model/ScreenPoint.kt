/*
 * Holds a point as two integer coordinates and carries it over the rd protocol. The companion
 * marshaller writes x and then y as ints and reads them back in that order, with no nested or
 * polymorphic values involved. Although this is a data class, equals and hashCode are written out
 * field by field, print renders the point through PrettyPrinter, and toString stays the data class
 * default because it is not overridden.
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

data class ScreenPoint (
    val x: Int,
    val y: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ScreenPoint> {
        override val _type: KClass<ScreenPoint> = ScreenPoint::class
        override val id: RdId get() = RdId(553507832661669489)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScreenPoint  {
            val x = buffer.readInt()
            val y = buffer.readInt()
            return ScreenPoint(x, y)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScreenPoint)  {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means a subclass instance with the same coordinates still counts
        // as unequal.
        if (other == null || other::class != this::class) return false
        
        other as ScreenPoint
        
        if (x != other.x) return false
        if (y != other.y) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Example: x = 3 and y = 4 give (0*31+3)*31 + 4 = 97, because an Int hashes to its own
        // value.
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ScreenPoint (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
        }
        printer.print(")")
    }
}
