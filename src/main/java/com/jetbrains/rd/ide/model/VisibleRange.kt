/*
 * Describes the span of document offsets that an editor shows, together with a list of collapsed
 * text ranges. It is serialized as two ints followed by a list of RdTextRange values, and read
 * mirrors write field for field. equals and hashCode use all three fields, while print and
 * toString display them.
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
 * The document range an editor shows, with the collapsed folding regions inside it.
 */
data class VisibleRange (
    val startOffset: Int,
    val endOffset: Int,
    val collapsedRegions: List<RdTextRange>
) : IPrintable {
    companion object : IMarshaller<VisibleRange> {
        override val _type: KClass<VisibleRange> = VisibleRange::class
        override val id: RdId get() = RdId(-1206828293339045986L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): VisibleRange {
            // The offsets are kept as sent. Nothing here relates them to each other or to the
            // collapsed regions.
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            // Each element is read with RdTextRange's own marshaller, mirroring the writeList call
            // in write, so the element order is preserved.
            val collapsedRegions = buffer.readList { RdTextRange.read(ctx, buffer) }
            return VisibleRange(startOffset, endOffset, collapsedRegions)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: VisibleRange) {
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            buffer.writeList(value.collapsedRegions) { v -> RdTextRange.write(ctx, buffer, v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as VisibleRange

        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        // List equality compares elements pairwise in order, so the same regions in a different
        // order make two ranges unequal.
        if (collapsedRegions != other.collapsedRegions) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // For example, startOffset 1, endOffset 2 and an empty list, whose List hashCode is 1,
        // give (0*31+1)*31+2 = 33 and then 33*31+1 = 1024.
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        __r = __r*31 + collapsedRegions.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("VisibleRange (")
        printer.indent {
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
            print("collapsedRegions = "); collapsedRegions.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
