/*
 * Defines an immutable border value that records, as a BeShowBorders enum, which sides get a line.
 * The companion marshaller writes only that enum and read rebuilds the border from it; no id is
 * stored. equals and hashCode both depend on showBorders alone, so two borders with the same sides
 * compare equal and hash alike.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A line border on the given sides.
 */
class BeLineBorder (
    val showBorders: BeShowBorders
) : BeAbstractBorder() {
    companion object : IMarshaller<BeLineBorder> {
        override val _type: KClass<BeLineBorder> = BeLineBorder::class
        override val id: RdId get() = RdId(-1719307166715229802L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeLineBorder {
            val showBorders = buffer.readEnum<BeShowBorders>()
            return BeLineBorder(showBorders)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeLineBorder) {
            // Only the enum goes on the wire, so the border carries no other state.
            buffer.writeEnum(value.showBorders)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BeLineBorder

        if (showBorders != other.showBorders) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is simply showBorders.hashCode(), since 0*31 adds nothing.
        __r = __r*31 + showBorders.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeLineBorder (")
        printer.indent {
            print("showBorders = "); showBorders.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Printing in single-line mode gives a compact form such as "BeLineBorder (showBorders = …)".
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
