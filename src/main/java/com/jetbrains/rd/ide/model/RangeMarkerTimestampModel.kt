/*
 * Records a text range's start and end offsets together with the document modification stamp they
 * were taken at, and carries all three across the protocol. The companion writes two ints and a
 * long in field order, and read takes them back in the same order. equals and hashCode include the
 * stamp, so the same offsets at different stamps are different values.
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
 * A text range as it was at a document modification stamp, so an action can tell whether it is still valid.
 */
data class RangeMarkerTimestampModel (
    val startOffset: Int,
    val endOffset: Int,
    val documentModificationStamp: Long
) : IPrintable {
    companion object : IMarshaller<RangeMarkerTimestampModel> {
        override val _type: KClass<RangeMarkerTimestampModel> = RangeMarkerTimestampModel::class
        override val id: RdId get() = RdId(1143364400613657239L)

        /**
         * No check ties startOffset to endOffset; any pair of ints is carried as is.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RangeMarkerTimestampModel {
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            // The stamp is read as a long to match writeLong. Reading it as an int would
            // desynchronize everything after this object.
            val documentModificationStamp = buffer.readLong()
            return RangeMarkerTimestampModel(startOffset, endOffset, documentModificationStamp)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RangeMarkerTimestampModel) {
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            buffer.writeLong(value.documentModificationStamp)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RangeMarkerTimestampModel

        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        if (documentModificationStamp != other.documentModificationStamp) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        // Long.hashCode folds the high and low halves of the value. For startOffset 3, endOffset 5
        // and stamp 7: 3, then 3*31 + 5 = 98, then 98*31 + 7 = 3045.
        __r = __r*31 + documentModificationStamp.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RangeMarkerTimestampModel (")
        printer.indent {
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
            print("documentModificationStamp = "); documentModificationStamp.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
