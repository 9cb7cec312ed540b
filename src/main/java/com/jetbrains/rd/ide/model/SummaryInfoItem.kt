/*
 * Holds a name and value pair of a lookup summary and sends it as two strings, name first. read
 * must take them in the same order, or the fields swap. equals, hashCode and print cover both
 * fields.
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
 * One item of a lookup summary.
 */
data class SummaryInfoItem (
    val name: String,
    val value: String
) : IPrintable {
    companion object : IMarshaller<SummaryInfoItem> {
        override val _type: KClass<SummaryInfoItem> = SummaryInfoItem::class
        override val id: RdId get() = RdId(-1283612222938200160L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SummaryInfoItem {
            val name = buffer.readString()
            // Both strings are non-null and there is no null marker on the wire, so a null cannot
            // be sent.
            val value = buffer.readString()
            return SummaryInfoItem(name, value)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SummaryInfoItem) {
            buffer.writeString(value.name)
            // value.value is the item's value field, while the parameter value is the item being
            // written.
            buffer.writeString(value.value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as SummaryInfoItem

        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Order matters for the hash: a name hash of 1 and a value hash of 2 give (0*31+1)*31+2 =
        // 33, but swapped they give 63.
        __r = __r*31 + name.hashCode()
        __r = __r*31 + value.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SummaryInfoItem (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
