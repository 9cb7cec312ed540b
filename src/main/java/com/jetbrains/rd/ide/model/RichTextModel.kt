/*
 * Holds rich text as an ordered list of styled runs and sends it over the protocol. Write emits
 * the list with each part through RichStringModel's own marshaller, and read rebuilds it the same
 * way in the same order. Equality and hashing follow the list, so the order of parts counts.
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
 * Rich text: the pieces it is made of, in order.
 */
data class RichTextModel (
    val parts: List<RichStringModel>
) : IPrintable {
    companion object : IMarshaller<RichTextModel> {
        override val _type: KClass<RichTextModel> = RichTextModel::class
        override val id: RdId get() = RdId(-3681992688704680147L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichTextModel {
            // Parts are read with RichStringModel.read directly, not polymorphically. No type tag
            // is sent per part, and each part must be a RichStringModel.
            val parts = buffer.readList { RichStringModel.read(ctx, buffer) }
            return RichTextModel(parts)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichTextModel) {
            buffer.writeList(value.parts) { v -> RichStringModel.write(ctx, buffer, v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RichTextModel

        if (parts != other.parts) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The hash is the list's hash, so an empty list of parts gives 1.
        __r = __r*31 + parts.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RichTextModel (")
        printer.indent {
            print("parts = "); parts.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
