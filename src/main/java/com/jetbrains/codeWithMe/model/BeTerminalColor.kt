/*
 * Identifies a terminal colour by its palette index and sends it over the rd protocol as a single
 * Int with no rd id, so read builds a fresh value from that Int alone.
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
 * A terminal colour, by its palette index.
 */
data class BeTerminalColor (
    val index: Int
) : IPrintable {
    companion object : IMarshaller<BeTerminalColor> {
        override val _type: KClass<BeTerminalColor> = BeTerminalColor::class
        override val id: RdId get() = RdId(1071784490602325119L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTerminalColor {
            val index = buffer.readInt()
            return BeTerminalColor(index)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTerminalColor) {
            buffer.writeInt(value.index)
        }
    }

    /**
     * Two colours are equal exactly when their indexes are.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BeTerminalColor

        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starts at 0 and folds in with 31, so with one field the hash is just index.hashCode();
        // for example, index 5 gives 5.
        __r = __r*31 + index.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeTerminalColor (")
        printer.indent {
            print("index = "); index.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Reuses print in single-line mode, so toString and print always show the same fields.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
