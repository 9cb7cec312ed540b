/*
 * Holds one caret's id, document offset and selection, and moves them across the protocol by
 * chaining the three fields' own marshallers in a fixed order: id, offset, selection. Each nested
 * reader picks up where the previous one stopped in the shared buffer, so read must consume
 * exactly what write produced. Equality, hashing and printing cover the same three fields.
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
 * One caret of an editor: its id, position and selection.
 */
data class RdCaret (
    val id: RdCaretId,
    val offset: DocOffsetAndVirtualModel,
    val selection: RdSelection
) : IPrintable {
    companion object : IMarshaller<RdCaret> {
        override val _type: KClass<RdCaret> = RdCaret::class
        override val id: RdId get() = RdId(598442763486L)

        /**
         * The three nested reads run in the same order as the writes below. Reordering either side
         * breaks decoding of every field after the change.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCaret {
            val id = RdCaretId.read(ctx, buffer)
            val offset = DocOffsetAndVirtualModel.read(ctx, buffer)
            val selection = RdSelection.read(ctx, buffer)
            return RdCaret(id, offset, selection)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCaret) {
            RdCaretId.write(ctx, buffer, value.id)
            DocOffsetAndVirtualModel.write(ctx, buffer, value.offset)
            RdSelection.write(ctx, buffer, value.selection)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdCaret

        if (id != other.id) return false
        if (offset != other.offset) return false
        if (selection != other.selection) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is ((id*31)+offset)*31+selection over the fields' hashes. For hashes 1, 2 and 3
        // that gives (1*31+2)*31+3 = 1026.
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + selection.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdCaret (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("selection = "); selection.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
