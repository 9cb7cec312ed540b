/*
 * Holds one search result as an id and a display text, and serializes it as an int followed by a
 * string. read must take the fields in that order, and equals, hashCode and print cover both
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
 * A found item of a search popup.
 */
data class SearchItemData (
    val id: Int,
    val text: String
) : IPrintable {
    companion object : IMarshaller<SearchItemData> {
        override val _type: KClass<SearchItemData> = SearchItemData::class
        /**
         * This is the type's protocol id, not the item's own id field, which is an Int.
         */
        override val id: RdId get() = RdId(4545919074750649202L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SearchItemData {
            // Inside this method the local id shadows the companion's RdId id.
            val id = buffer.readInt()
            val text = buffer.readString()
            return SearchItemData(id, text)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SearchItemData) {
            buffer.writeInt(value.id)
            buffer.writeString(value.text)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact same class can be equal.
        if (other == null || other::class != this::class) return false

        other as SearchItemData

        if (id != other.id) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The hash folds the fields with 31: id 2 and a text hash of 5 give (0*31+2)*31+5 = 67.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + text.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SearchItemData (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
