/*
 * Carries one text dump of a markup model. The companion writes and reads it as a single string,
 * and equals, hashCode and print all work from that one field.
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
 * A dump of a markup model, for diagnostics.
 */
data class MarkupDumpInfo (
    val text: String
) : IPrintable {
    companion object : IMarshaller<MarkupDumpInfo> {
        override val _type: KClass<MarkupDumpInfo> = MarkupDumpInfo::class
        override val id: RdId get() = RdId(-2338667650366965251L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MarkupDumpInfo {
            // Reads the string written by write; the whole payload is that one string.
            val text = buffer.readString()
            return MarkupDumpInfo(text)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MarkupDumpInfo) {
            buffer.writeString(value.text)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses exact class comparison, so an instance of any other class is never equal.
        if (other == null || other::class != this::class) return false

        other as MarkupDumpInfo

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The hash starts from 0, so the result is just text.hashCode(); for text "ab" that is
        // 97*31+98 = 3105.
        __r = __r*31 + text.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("MarkupDumpInfo (")
        printer.indent {
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders through the same print method, on a single-line printer.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
