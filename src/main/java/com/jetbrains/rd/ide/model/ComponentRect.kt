/*
 * Holds a rectangle as four integers, x, y, width and height, and lets the companion marshaller
 * send it as exactly four consecutive ints in that order. Equality and hashing compare all four
 * fields, and printing writes one indented line per field.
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

data class ComponentRect (
        val x: Int,
        val y: Int,
        val width: Int,
        val height: Int
) : IPrintable {

    companion object : IMarshaller<ComponentRect> {
        override val _type: KClass<ComponentRect> = ComponentRect::class

        /**
         * The getter builds a new RdId on every access from a fixed constant, so the value never
         * changes between calls.
         */
        override val id: RdId get() = RdId(3110691548074494766)

        /**
         * The format has no field tags or length, so this order must match read exactly; swapping
         * two writes would silently swap the values on the other side.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComponentRect)  {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
        }

        /**
         * Reads the same four ints in the same order as write, always consuming 16 bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComponentRect {
            val x = buffer.readInt()
            val y = buffer.readInt()
            val width = buffer.readInt()
            val height = buffer.readInt()
            return ComponentRect(x, y, width, height)
        }

    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class here and so returns false.
        if (other?.javaClass != javaClass) return false

        other as ComponentRect

        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int{
        // Int.hashCode is the value itself, so x=1, y=2, width=3, height=4 gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ComponentRect (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
}
