/*
 * Identifies a highlighter by a long id and an offset range, as a value sent over the rd protocol.
 * The companion marshaller writes id, startOffset and endOffset in that fixed order and reads them
 * back the same way. Equality, hashing and printing all cover exactly these three fields.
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
 * A highlighter of a list, by id and range.
 */
data class HighlighterElement (
    val id: Long,
    val startOffset: Int,
    val endOffset: Int
) : IPrintable {
    companion object : IMarshaller<HighlighterElement> {
        override val _type: KClass<HighlighterElement> = HighlighterElement::class
        /**
         * Inside the companion, id is the marshaller's RdId type tag. It is not the element's Long
         * id field, which is the first value read below.
         */
        override val id: RdId get() = RdId(-4351005095638992690L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlighterElement {
            // One long and two ints make a fixed-size record. A reader that skips or reorders a
            // field shifts everything after it.
            val id = buffer.readLong()
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            return HighlighterElement(id, startOffset, endOffset)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlighterElement) {
            buffer.writeLong(value.id)
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as HighlighterElement

        if (id != other.id) return false
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false

        return true
    }

    /**
     * For example, id 1, start 2 and end 3 give (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("HighlighterElement (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
