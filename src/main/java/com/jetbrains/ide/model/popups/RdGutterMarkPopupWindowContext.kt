/*
 * Identifies a popup opened for a gutter mark by a single editor offset. The marshaller writes
 * that offset as one Int and reads it back. Equality, hashing and printing depend on the offset
 * alone, so two contexts for the same offset are equal and hash alike.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A popup shown for the gutter mark at an editor offset.
 */
class RdGutterMarkPopupWindowContext (
    val offset: Int
) : RdPopupWindowContextBase() {
    companion object : IMarshaller<RdGutterMarkPopupWindowContext> {
        override val _type: KClass<RdGutterMarkPopupWindowContext> = RdGutterMarkPopupWindowContext::class
        override val id: RdId get() = RdId(-1692019991910086848L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdGutterMarkPopupWindowContext {
            // The whole payload is this one Int, and it has no null encoding.
            val offset = buffer.readInt()
            return RdGutterMarkPopupWindowContext(offset)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdGutterMarkPopupWindowContext) {
            buffer.writeInt(value.offset)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so any other RdPopupWindowContextBase subtype with the
        // same offset is not equal.
        if (other == null || other::class != this::class) return false

        other as RdGutterMarkPopupWindowContext

        if (offset != other.offset) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The result is 0 * 31 + offset.hashCode(), which is the offset itself. For example,
        // offset 42 hashes to 42.
        __r = __r*31 + offset.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdGutterMarkPopupWindowContext (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders through print, on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
