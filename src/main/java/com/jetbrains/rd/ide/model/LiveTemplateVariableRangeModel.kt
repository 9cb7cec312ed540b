/*
 * Describes a live template variable's span as a start offset and an end offset, and writes them
 * as two ints with start first. The constructor and read accept any pair, so nothing here requires
 * startOffset to be at most endOffset or either offset to be non-negative. Equality needs both
 * offsets to match, and the hash combines them in field order.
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
 * Where a live template variable stands.
 */
data class LiveTemplateVariableRangeModel (
    val startOffset: Int,
    val endOffset: Int
) : IPrintable {
    companion object : IMarshaller<LiveTemplateVariableRangeModel> {
        override val _type: KClass<LiveTemplateVariableRangeModel> = LiveTemplateVariableRangeModel::class
        override val id: RdId get() = RdId(93693213786642593L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateVariableRangeModel {
            val startOffset = buffer.readInt()
            // These are read in the same order they are written; reading end before start would
            // swap the offsets.
            val endOffset = buffer.readInt()
            return LiveTemplateVariableRangeModel(startOffset, endOffset)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateVariableRangeModel) {
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as LiveTemplateVariableRangeModel

        // Offsets 3..7 and 7..3 make different models, because each field is compared on its own.
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + startOffset.hashCode()
        // Int.hashCode is the value itself, so offsets 3 and 7 give (0*31+3)*31+7 = 100.
        __r = __r*31 + endOffset.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("LiveTemplateVariableRangeModel (")
        printer.indent {
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
