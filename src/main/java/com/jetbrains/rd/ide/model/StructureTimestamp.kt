/*
 * Stamps a code structure with a document modification stamp, sent as a single long. read and
 * write must keep that one-field layout, and equality, hashing and printing use only the stamp.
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
 * The document state a code structure belongs to.
 */
data class StructureTimestamp (
    val modificationStamp: Long
) : IPrintable {
    companion object : IMarshaller<StructureTimestamp> {
        override val _type: KClass<StructureTimestamp> = StructureTimestamp::class
        override val id: RdId get() = RdId(1703930948303276910L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StructureTimestamp {
            // The long is the whole payload, with no id or other field written before it.
            val modificationStamp = buffer.readLong()
            return StructureTimestamp(modificationStamp)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StructureTimestamp) {
            buffer.writeLong(value.modificationStamp)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class equality means only another StructureTimestamp with the same stamp is equal.
        if (other == null || other::class != this::class) return false

        other as StructureTimestamp

        if (modificationStamp != other.modificationStamp) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Long.hashCode folds the high half into the low one, so a stamp of 5 hashes to 5, and
        // 0*31 adds nothing.
        __r = __r*31 + modificationStamp.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("StructureTimestamp (")
        printer.indent {
            print("modificationStamp = "); modificationStamp.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
