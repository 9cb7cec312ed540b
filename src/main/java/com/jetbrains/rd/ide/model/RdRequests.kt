/*
 * Bundles a list of RdRequestHolder entries with a Long timestamp and serializes the batch. Write
 * sends the list element by element through RdRequestHolder's marshaller and then the timestamp,
 * and read takes them back in the same order. Equality and hashing cover both fields, and print
 * lays them out with indentation.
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

data class RdRequests (
    val requests: List<RdRequestHolder>,
    val timestamp: Long
) : IPrintable {
    companion object : IMarshaller<RdRequests> {
        override val _type: KClass<RdRequests> = RdRequests::class
        override val id: RdId get() = RdId(17828624592052361)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRequests  {
            // Each element is decoded by RdRequestHolder.read, so the holder's field order
            // dictates how the list is parsed; an empty list reads back as empty.
            val requests = buffer.readList { RdRequestHolder.read(ctx, buffer) }
            val timestamp = buffer.readLong()
            return RdRequests(requests, timestamp)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRequests)  {
            buffer.writeList(value.requests) { v -> RdRequestHolder.write(ctx, buffer, v) }
            buffer.writeLong(value.timestamp)
        }

    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdRequests

        if (requests != other.requests) return false
        if (timestamp != other.timestamp) return false

        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Combines the two field hashes in order, e.g. hashes 2 and 5 give (0*31+2)*31+5 = 67.
        __r = __r*31 + requests.hashCode()
        __r = __r*31 + timestamp.hashCode()
        return __r
    }
    /**
     * No toString override exists here, so the data class's generated toString is used rather than
     * this pretty-printer.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRequests (")
        printer.indent {
            print("requests = "); requests.print(printer); println()
            print("timestamp = "); timestamp.print(printer); println()
        }
        printer.print(")")
    }
}
