/*
 * Adds a concrete focus location, keyed by a tool window id string, to the abstract
 * RdFocusLocation hierarchy. Its marshaller carries just that string; the base class declares no
 * fields, so nothing is written for it. Unlike the base, it defines equals and hashCode by
 * toolWindowId, and it overrides the base print.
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
 * Focus in a tool window.
 */
class RdToolWindowFocusLocation (
    val toolWindowId: String
) : RdFocusLocation() {
    companion object : IMarshaller<RdToolWindowFocusLocation> {
        override val _type: KClass<RdToolWindowFocusLocation> = RdToolWindowFocusLocation::class
        /**
         * Both sides must agree on this id for the subtype; a reader without it falls back to the
         * base's unknown-instance path.
         */
        override val id: RdId get() = RdId(2602190366157684352L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdToolWindowFocusLocation {
            // Reads exactly one string, matching the single writeString in write.
            val toolWindowId = buffer.readString()
            return RdToolWindowFocusLocation(toolWindowId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdToolWindowFocusLocation) {
            buffer.writeString(value.toolWindowId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class check; toolWindowId alone then decides, so two locations naming the same
        // tool window are equal.
        if (other == null || other::class != this::class) return false

        other as RdToolWindowFocusLocation

        if (toolWindowId != other.toolWindowId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // With one field, the hash equals toolWindowId.hashCode().
        __r = __r*31 + toolWindowId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdToolWindowFocusLocation (")
        printer.indent {
            print("toolWindowId = "); toolWindowId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
