/*
 * Reports one folding region by its start and end offsets together with whether it is now
 * expanded. The marshaller writes the two ints and then a boolean through writeBool, and read
 * takes them back in that order with readBool. equals, hashCode and print each go over the three
 * fields in the same order.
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
 * A folding region that was expanded or collapsed.
 */
data class FoldRegionStateChangeEvent (
    val startOffset: Int,
    val endOffset: Int,
    val isExpanded: Boolean
) : IPrintable {
    companion object : IMarshaller<FoldRegionStateChangeEvent> {
        override val _type: KClass<FoldRegionStateChangeEvent> = FoldRegionStateChangeEvent::class
        override val id: RdId get() = RdId(8799858413231897185L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FoldRegionStateChangeEvent {
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            // readBool pairs with writeBool in write; the three reads must keep the order of the
            // three writes.
            val isExpanded = buffer.readBool()
            return FoldRegionStateChangeEvent(startOffset, endOffset, isExpanded)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FoldRegionStateChangeEvent) {
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            buffer.writeBool(value.isExpanded)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as FoldRegionStateChangeEvent

        // Offsets are compared as given; nothing ties startOffset to be below endOffset, so any
        // pair of ints is accepted.
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        if (isExpanded != other.isExpanded) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        // Example: startOffset 1, endOffset 4, isExpanded true gives 0*31+1 = 1, then 1*31+4 = 35,
        // then 35*31+1231 = 2316, since true hashes to 1231 and false to 1237.
        __r = __r*31 + isExpanded.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("FoldRegionStateChangeEvent (")
        printer.indent {
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
            print("isExpanded = "); isExpanded.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
