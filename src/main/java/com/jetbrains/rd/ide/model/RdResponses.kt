/*
 * Pairs a list of response strings with a Long time and moves them across the protocol through its
 * companion marshaller. Reading and writing handle the list first and the time second. equals,
 * hashCode and print cover both fields in that order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Responses with the time they were given.
 */
data class RdResponses (
    val responses: List<String>,
    val time: Long
) : IPrintable {
    companion object : IMarshaller<RdResponses> {
        override val _type: KClass<RdResponses> = RdResponses::class
        override val id: RdId get() = RdId(552687363994569773L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdResponses {
            // Each element is read as a string, so an empty list on the wire yields an empty List
            // rather than null.
            val responses = buffer.readList { buffer.readString() }
            val time = buffer.readLong()
            return RdResponses(responses, time)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdResponses) {
            // Must stay before writeLong, so that the reader, which takes the list first, sees the
            // same layout.
            buffer.writeList(value.responses) { v -> buffer.writeString(v) }
            buffer.writeLong(value.time)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdResponses

        if (responses != other.responses) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Uses the list's own hash, so element order matters. For responses ["a"] the list hash is
        // 31+97=128, and with time 5 the result becomes 128*31+5=3973.
        __r = __r*31 + responses.hashCode()
        __r = __r*31 + time.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdResponses (")
        printer.indent {
            print("responses = "); responses.print(printer); println()
            print("time = "); time.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
