/*
 * Represents an integer x and y point sent over the rd protocol. The companion marshaller writes
 * and reads the two coordinates as consecutive Ints, and print produces an indented,
 * field-per-line dump.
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

data class LensPoint (
    val x: Int,
    val y: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<LensPoint> {
        override val _type: KClass<LensPoint> = LensPoint::class
        /**
         * Fixed type id under which this marshaller is known to the serializer registry.
         */
        override val id: RdId get() = RdId(570052308973663)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LensPoint {
            // Fields must be read in the order write emits them, x then y; swapping the reads
            // would silently transpose the coordinates.
            val x = buffer.readInt()
            val y = buffer.readInt()
            return LensPoint(x, y)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LensPoint)  {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LensPoint (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
        }
        printer.print(")")
    }
}
