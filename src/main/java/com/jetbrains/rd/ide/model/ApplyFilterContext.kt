/*
 * Bundles a console line with an int length and transfers them as a string then an int via the
 * companion marshaller; equality, hashing and the pretty print all cover both fields, and toString
 * reuses print in single-line mode.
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
 * A console line to run the filters on, and the console length after it.
 */
data class ApplyFilterContext (
    val line: String,
    val entireLength: Int
) : IPrintable {
    companion object : IMarshaller<ApplyFilterContext> {
        override val _type: KClass<ApplyFilterContext> = ApplyFilterContext::class
        override val id: RdId get() = RdId(-876885459465152580L)

        /**
         * Reads line before entireLength, matching write, because the buffer has no field tags to
         * reorder by.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ApplyFilterContext {
            val line = buffer.readString()
            val entireLength = buffer.readInt()
            return ApplyFilterContext(line, entireLength)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ApplyFilterContext) {
            buffer.writeString(value.line)
            buffer.writeInt(value.entireLength)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ApplyFilterContext

        if (line != other.line) return false
        // entireLength is compared as a plain int, so the same text with a different length is a
        // different context.
        if (entireLength != other.entireLength) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The hash works out to line.hashCode()*31 + entireLength; for line "a" and length 10 it
        // gives 97*31 + 10 = 3017.
        __r = __r*31 + line.hashCode()
        __r = __r*31 + entireLength.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ApplyFilterContext (")
        printer.indent {
            print("line = "); line.print(printer); println()
            print("entireLength = "); entireLength.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
