/*
 * Pairs a column index with an OrderBy value and serializes them as an int followed by an enum,
 * with read taking them in the same order as write. Equality compares both fields, and toString
 * prints them on one line through PrettyPrinter.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The sort order of one column.
 */
data class SortKey (
    val column: Int,
    val order: OrderBy
) : IPrintable {
    companion object : IMarshaller<SortKey> {
        override val _type: KClass<SortKey> = SortKey::class
        override val id: RdId get() = RdId(599689121870L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SortKey {
            val column = buffer.readInt()
            // The enum is read after the int. Reading it first would take the column's bytes as
            // the order.
            val order = buffer.readEnum<OrderBy>()
            return SortKey(column, order)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SortKey) {
            buffer.writeInt(value.column)
            buffer.writeEnum(value.order)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as SortKey

        if (column != other.column) return false
        if (order != other.order) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // For column 2 the first step gives 0*31 + 2 = 2, and the next adds 2*31 to the OrderBy
        // hash. Enum hashes are identity-based on the JVM, so the result differs between runs and
        // must not be stored or sent.
        __r = __r*31 + column.hashCode()
        __r = __r*31 + order.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SortKey (")
        printer.indent {
            print("column = "); column.print(printer); println()
            print("order = "); order.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
