/*
 * Moves a caret position across the rd protocol as an immutable value of two Ints and a
 * three-state Boolean. The companion marshaller writes offset, then virtualDelta, then the
 * optional lean flag, and read takes them back in the same order. equals and hashCode compare and
 * mix all three fields, print lists them, and toString renders print on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A caret position: its document offset, how many columns past the line end it stands, and which way it leans at a soft wrap or inlay (none: the default).
 */
data class DocOffsetAndVirtualModel (
    val offset: Int,
    val virtualDelta: Int,
    val logicalLeansForward: Boolean?
) : IPrintable {
    companion object : IMarshaller<DocOffsetAndVirtualModel> {
        override val _type: KClass<DocOffsetAndVirtualModel> = DocOffsetAndVirtualModel::class
        override val id: RdId get() = RdId(3958807358233457181L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocOffsetAndVirtualModel {
            val offset = buffer.readInt()
            val virtualDelta = buffer.readInt()
            // readNullable first takes a presence marker and only then reads the Boolean, so null,
            // true and false all survive the round trip.
            val logicalLeansForward = buffer.readNullable { buffer.readBool() }
            return DocOffsetAndVirtualModel(offset, virtualDelta, logicalLeansForward)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocOffsetAndVirtualModel) {
            buffer.writeInt(value.offset)
            buffer.writeInt(value.virtualDelta)
            buffer.writeNullable(value.logicalLeansForward) { buffer.writeBool(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as DocOffsetAndVirtualModel

        if (offset != other.offset) return false
        if (virtualDelta != other.virtualDelta) return false
        // Null equals only null here, so a position with no lean never equals one that leans
        // either way.
        if (logicalLeansForward != other.logicalLeansForward) return false

        return true
    }

    /**
     * A null lean hashes to 0, unlike either Boolean value. Example: offset 10, virtualDelta 0 and
     * no lean give 10, then 310, then 9610.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + virtualDelta.hashCode()
        __r = __r*31 + (logicalLeansForward?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DocOffsetAndVirtualModel (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("virtualDelta = "); virtualDelta.print(printer); println()
            print("logicalLeansForward = "); logicalLeansForward.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
