/*
 * Holds four integers, a position and a size, as an immutable value. The companion marshaller
 * writes them as plain ints in the order x, y, width, height and reads them back in the same
 * order. No range is checked, so negative or zero sizes pass through unchanged.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Sets the bounds of a styled control.
 */
data class BeBoundsModifier (
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
) : IPrintable {
    companion object : IMarshaller<BeBoundsModifier> {
        override val _type: KClass<BeBoundsModifier> = BeBoundsModifier::class
        override val id: RdId get() = RdId(6213300637465263618L)

        /**
         * The order of reads here must match write; swapping two of them would exchange
         * coordinates without raising any error.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBoundsModifier {
            val x = buffer.readInt()
            val y = buffer.readInt()
            val width = buffer.readInt()
            val height = buffer.readInt()
            return BeBoundsModifier(x, y, width, height)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBoundsModifier) {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
        }
    }

    /**
     * Equal only to another BeBoundsModifier whose four values are all equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BeBoundsModifier

        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    /**
     * Folds the fields with 31 in declaration order. For x=1, y=2, width=3, height=4 this gives
     * ((1*31+2)*31+3)*31+4 = 31810, and large values wrap on Int overflow.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeBoundsModifier (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Prints the same fields on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
