/*
 * Carries a completion popup request as a prefix string and an Int offset. The marshaller writes
 * prefix then offset and reads them in the same order, so changing the order on only one side
 * would misread the stream. equals, hashCode and print compare and show both fields.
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
 * Asks for a completion popup: the typed prefix and offset.
 */
data class CompletionPopupRequestData (
    val prefix: String,
    val offset: Int
) : IPrintable {
    companion object : IMarshaller<CompletionPopupRequestData> {
        override val _type: KClass<CompletionPopupRequestData> = CompletionPopupRequestData::class
        override val id: RdId get() = RdId(2994360570829247740L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionPopupRequestData {
            val prefix = buffer.readString()
            // offset is read as a plain Int, so any value that writeInt stored, negative ones
            // included, comes back unchanged. Nothing here checks it against a document length.
            val offset = buffer.readInt()
            return CompletionPopupRequestData(prefix, offset)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionPopupRequestData) {
            buffer.writeString(value.prefix)
            buffer.writeInt(value.offset)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as CompletionPopupRequestData

        if (prefix != other.prefix) return false
        if (offset != other.offset) return false

        return true
    }

    /**
     * For prefix "a" (hash 97) and offset 5, the result is (0*31+97)*31+5 = 3012.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + prefix.hashCode()
        __r = __r*31 + offset.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CompletionPopupRequestData (")
        printer.indent {
            print("prefix = "); prefix.print(printer); println()
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Reuses print with a single-line printer, so the text shows the same fields without line
     * breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
