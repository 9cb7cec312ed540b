/*
 * Describes a scroll request as an immutable value and serializes it for the protocol. The
 * companion writes the nullable offset and then the scroll kind, and read takes them back in the
 * same order. Equality, hashing and printing all look at these two fields only.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A request to scroll an editor to an offset (none: to the caret), and how.
 */
data class ScrollingInfo (
    val docOffset: Int?,
    val kind: ScrollKind
) : IPrintable {
    companion object : IMarshaller<ScrollingInfo> {
        override val _type: KClass<ScrollingInfo> = ScrollingInfo::class
        override val id: RdId get() = RdId(-3034280616122966288L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScrollingInfo {
            // readNullable mirrors writeNullable, which marks whether an offset follows, so a null
            // offset comes back as null rather than as some number.
            val docOffset = buffer.readNullable { buffer.readInt() }
            val kind = buffer.readEnum<ScrollKind>()
            return ScrollingInfo(docOffset, kind)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScrollingInfo) {
            buffer.writeNullable(value.docOffset) { buffer.writeInt(it) }
            buffer.writeEnum(value.kind)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so an instance of another class is never equal, even with
        // the same fields.
        if (other == null || other::class != this::class) return false

        other as ScrollingInfo

        if (docOffset != other.docOffset) return false
        if (kind != other.kind) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // A null offset adds 0. For offset 7 the running value is 7, then 7*31 = 217 plus the
        // kind's hash.
        __r = __r*31 + (docOffset?.hashCode() ?: 0)
        __r = __r*31 + kind.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ScrollingInfo (")
        printer.indent {
            print("docOffset = "); docOffset.print(printer); println()
            print("kind = "); kind.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
