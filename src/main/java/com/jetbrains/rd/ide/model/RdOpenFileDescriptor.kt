/*
 * Wraps one optional document offset, marshalled as a nullable Int, with value equality and
 * printing over that one field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Where an editor opens a file: the offset to put the caret at (none: where it was).
 */
data class RdOpenFileDescriptor (
    val docOffset: Int?
) : IPrintable {
    companion object : IMarshaller<RdOpenFileDescriptor> {
        override val _type: KClass<RdOpenFileDescriptor> = RdOpenFileDescriptor::class
        override val id: RdId get() = RdId(-1477986860793925254L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdOpenFileDescriptor {
            // readNullable pairs with writeNullable in write, so an absent offset round-trips as
            // null and is not confused with offset 0.
            val docOffset = buffer.readNullable { buffer.readInt() }
            return RdOpenFileDescriptor(docOffset)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdOpenFileDescriptor) {
            buffer.writeNullable(value.docOffset) { buffer.writeInt(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdOpenFileDescriptor

        // Nullable comparison: null equals only null.
        if (docOffset != other.docOffset) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // A null offset hashes to 0, the same as offset 0. Offset 7 hashes to 7, since an Int
        // hashes to itself.
        __r = __r*31 + (docOffset?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdOpenFileDescriptor (")
        printer.indent {
            // Prints null when no offset is set.
            print("docOffset = "); docOffset.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
