/*
 * Carries one line segment from (x1, y1) to (x2, y2) as an immutable shape that the rd framework
 * can transfer. The marshaller writes the four coordinates as doubles in the order x1, y1, x2, y2,
 * and read takes them back by position in that order, so the two must stay in step. Equality and
 * hashing cover all four coordinates, and print emits them as an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxLineShape (
    val x1: Double,
    val y1: Double,
    val x2: Double,
    val y2: Double
) : LxShape()
{
    companion object : IMarshaller<LxLineShape> {
        override val _type: KClass<LxLineShape> = LxLineShape::class
        override val id: RdId get() = RdId(548293374641636814)

        /**
         * Each readDouble fills the next constructor parameter, so the argument order here is the
         * wire order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxLineShape = LxLineShape(
            buffer.readDouble(),
            buffer.readDouble(),
            buffer.readDouble(),
            buffer.readDouble()
        )

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxLineShape)  {
            buffer.writeDouble(value.x1)
            buffer.writeDouble(value.y1)
            buffer.writeDouble(value.x2)
            buffer.writeDouble(value.y2)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as LxLineShape

        if (x1 != other.x1) return false
        if (y1 != other.y1) return false
        if (x2 != other.x2) return false
        if (y2 != other.y2) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + x1.hashCode()
        __r = __r*31 + y1.hashCode()
        __r = __r*31 + x2.hashCode()
        __r = __r*31 + y2.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output is "LxLineShape (", then one indented "name = value" line per coordinate,
        // closed by ")" with no trailing newline so a caller can continue the line.
        printer.println("LxLineShape (")
        printer.indent {
            print("x1 = "); x1.print(printer); println()
            print("y1 = "); y1.print(printer); println()
            print("x2 = "); x2.print(printer); println()
            print("y2 = "); y2.print(printer); println()
        }
        printer.print(")")
    }
}
