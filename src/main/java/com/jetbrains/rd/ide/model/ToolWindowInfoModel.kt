/*
 * Carries a tool window's id, anchor, visibility and order over the protocol as an immutable
 * value. The companion marshaller writes the four fields in declaration order and reads them back
 * the same way, and equals, hashCode and print cover the same four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The layout state of a tool window: its id, side, visibility and order.
 */
data class ToolWindowInfoModel (
    val id: String,
    val anchor: String,
    val isVisible: Boolean,
    val order: Int
) : IPrintable {
    companion object : IMarshaller<ToolWindowInfoModel> {
        override val _type: KClass<ToolWindowInfoModel> = ToolWindowInfoModel::class
        override val id: RdId get() = RdId(-4664038325802258112L)

        /**
         * The order String, String, Boolean, Int must stay in step with write below, since nothing
         * on the wire labels the fields.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolWindowInfoModel {
            val id = buffer.readString()
            val anchor = buffer.readString()
            val isVisible = buffer.readBool()
            val order = buffer.readInt()
            return ToolWindowInfoModel(id, anchor, isVisible, order)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolWindowInfoModel) {
            buffer.writeString(value.id)
            buffer.writeString(value.anchor)
            buffer.writeBool(value.isVisible)
            buffer.writeInt(value.order)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact classes rather than using is, and equality then needs all four
        // fields to match.
        if (other == null || other::class != this::class) return false

        other as ToolWindowInfoModel

        if (id != other.id) return false
        if (anchor != other.anchor) return false
        if (isVisible != other.isVisible) return false
        if (order != other.order) return false

        return true
    }

    override fun hashCode(): Int {
        // For id "a" (97), anchor "b" (98), isVisible true (1231) and order 2: 97, then 97*31+98 =
        // 3105, then 3105*31+1231 = 97486, then 97486*31+2 = 3022068; long strings make the value
        // wrap around Int without error.
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + anchor.hashCode()
        __r = __r*31 + isVisible.hashCode()
        __r = __r*31 + order.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ToolWindowInfoModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("anchor = "); anchor.print(printer); println()
            print("isVisible = "); isVisible.print(printer); println()
            print("order = "); order.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * toString prints on one line through print.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
