/*
 * Sends a port identity across the protocol connection as a single Int and gives it value
 * semantics. The companion marshaller writes one Int and reads one Int back, with no other
 * framing. equals, hashCode and print all look only at hostPort, so they agree with each other and
 * with what survives a round trip.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Identifies a forwarded or exposed port by its host port.
 */
data class RdPortId (
    val hostPort: Int
) : IPrintable {
    companion object : IMarshaller<RdPortId> {
        override val _type: KClass<RdPortId> = RdPortId::class
        /**
         * Both sides must use the same id for this type; because it is a getter, each access
         * builds a new RdId.
         */
        override val id: RdId get() = RdId(18552110789505L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPortId {
            val hostPort = buffer.readInt()
            return RdPortId(hostPort)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPortId) {
            buffer.writeInt(value.hostPort)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact runtime class check; after the cast only hostPort decides, so RdPortId(8080)
        // equals any other RdPortId(8080).
        if (other == null || other::class != this::class) return false

        other as RdPortId

        if (hostPort != other.hostPort) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0 and folding with 31 leaves just hostPort's hash for a single field, so
        // RdPortId(8080) hashes to 8080.
        __r = __r*31 + hostPort.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdPortId (")
        printer.indent {
            print("hostPort = "); hostPort.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
