/*
 * Holds an integer rectangle given by its position and size, and serializes it through the
 * companion marshaller as four ints in a fixed order. Equality, hashing and pretty printing all
 * cover the same four fields. The equals and hashCode here are written out in place of the data
 * class defaults.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RectangleModel (
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
) : IPrintable {
    companion object : com.jetbrains.rd.framework.IMarshaller<RectangleModel> {
        override val _type: KClass<RectangleModel> = RectangleModel::class
        override val id: RdId get() = RdId(-6601773586349221395L)
        
        /**
         * Reads the fields in exactly the order write puts them (x, y, width, height); changing
         * the order on one side only would silently swap values.
         */
        override fun read(ctx: SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): RectangleModel {
            val x = buffer.readInt()
            val y = buffer.readInt()
            val width = buffer.readInt()
            val height = buffer.readInt()
            return RectangleModel(x, y, width, height)
        }
        
        override fun write(ctx: SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: RectangleModel)  {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as RectangleModel
        
        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Folds the fields left to right as r*31+field with Int wraparound; for (1, 2, 3, 4) the
        // steps are 1, 33, 1026 and 31810.
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RectangleModel (")
        // Inside the indent block each field goes on its own line, and the closing parenthesis is
        // printed with no trailing newline.
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
}
