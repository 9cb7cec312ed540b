/*
 * Defines an immutable margin of four pixel sides, each defaulting to 0. The companion marshaller
 * writes the four ints as left, top, right, bottom, and read takes them back in that order; no id
 * is stored. The explicit equals and hashCode compare and mix the same four fields.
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
 * Margins around a control, in pixels.
 */
data class BeMargin (
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
) : IPrintable {
    companion object : IMarshaller<BeMargin> {
        override val _type: KClass<BeMargin> = BeMargin::class
        override val id: RdId get() = RdId(18112697639172L)

        /**
         * Exactly four ints in the fixed order left, top, right, bottom. Reordering either method
         * would swap sides silently, since all four have the same type.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMargin {
            val left = buffer.readInt()
            val top = buffer.readInt()
            val right = buffer.readInt()
            val bottom = buffer.readInt()
            return BeMargin(left, top, right, bottom)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMargin) {
            buffer.writeInt(value.left)
            buffer.writeInt(value.top)
            buffer.writeInt(value.right)
            buffer.writeInt(value.bottom)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means null or any other class is never equal.
        if (other == null || other::class != this::class) return false

        other as BeMargin

        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Each step multiplies by 31 and adds the next side. For (1, 2, 3, 4): 1, then 33, then
        // 1026, then 31810.
        __r = __r*31 + left.hashCode()
        __r = __r*31 + top.hashCode()
        __r = __r*31 + right.hashCode()
        __r = __r*31 + bottom.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeMargin (")
        printer.indent {
            print("left = "); left.print(printer); println()
            print("top = "); top.print(printer); println()
            print("right = "); right.print(printer); println()
            print("bottom = "); bottom.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Single-line PrettyPrinter output replaces the data class's default toString.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
