/*
 * Holds two ints, start and end, and sends them as two ints in that order, with read taking them
 * back in the same order. Nothing checks that start is at most end, so any pair round-trips
 * unchanged. equals, hashCode and print all use both fields.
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

/**
 * A range of item indices, from start to end exclusive.
 */
data class IndexRange (
    val start: Int,
    val end: Int
) : IPrintable {
    companion object : IMarshaller<IndexRange> {
        override val _type: KClass<IndexRange> = IndexRange::class
        override val id: RdId get() = RdId(17599692297991166L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IndexRange {
            // Must stay in the same order as the writes below; swapping would exchange start and
            // end silently.
            val start = buffer.readInt()
            val end = buffer.readInt()
            return IndexRange(start, end)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IndexRange) {
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class before comparing fields.
        if (other == null || other::class != this::class) return false

        other as IndexRange

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Int.hashCode is the value itself, so start 2 and end 5 give (0 * 31 + 2) * 31 + 5 = 67.
        __r = __r*31 + start.hashCode()
        __r = __r*31 + end.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("IndexRange (")
        printer.indent {
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The single-line printer puts the whole range on one line for logs and debugging.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
