/*
 * Carries a span of console text from startOffset to endOffset and an optional url. The marshaller
 * writes both offsets as ints and then the url through writeNullable, and read restores the three
 * in that order. equals, hashCode and print cover all three fields, with a null url counted as 0
 * in the hash.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A hyperlink a console filter found.
 */
data class FilterHyperlinkModel (
    val startOffset: Int,
    val endOffset: Int,
    val url: String?
) : IPrintable {
    companion object : IMarshaller<FilterHyperlinkModel> {
        override val _type: KClass<FilterHyperlinkModel> = FilterHyperlinkModel::class
        override val id: RdId get() = RdId(-4254270351063116626L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FilterHyperlinkModel {
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            // readNullable pairs with writeNullable below, so a url written as null comes back as
            // null rather than as a string.
            val url = buffer.readNullable { buffer.readString() }
            return FilterHyperlinkModel(startOffset, endOffset, url)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilterHyperlinkModel) {
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            buffer.writeNullable(value.url) { buffer.writeString(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as FilterHyperlinkModel

        // Offsets are compared as given; nothing here requires startOffset to be at most
        // endOffset.
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        // Two null urls compare equal here, since != on String? handles null.
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        // Example: startOffset 2, endOffset 5 and url null give ((0*31+2)*31+5)*31+0 = 2077.
        __r = __r*31 + (url?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("FilterHyperlinkModel (")
        printer.indent {
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
            print("url = "); url.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
