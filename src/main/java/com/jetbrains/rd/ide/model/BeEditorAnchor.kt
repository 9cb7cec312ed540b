/*
 * Holds an editor position for a popup as an immutable value: an offset and whether the popup is
 * shown above that point. The marshaller writes only the two fields and no rd id, because the type
 * is a plain data value rather than a bound object. Read takes the fields back in the same order.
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
 * Where a popup is anchored in an editor: the offset and whether it is shown above it.
 */
data class BeEditorAnchor (
    val offset: Int,
    val isAbove: Boolean
) : IPrintable {
    companion object : IMarshaller<BeEditorAnchor> {
        override val _type: KClass<BeEditorAnchor> = BeEditorAnchor::class
        override val id: RdId get() = RdId(7770703775405313368L)

        /**
         * Reads the offset as an Int, then isAbove as a Boolean, the order write uses.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEditorAnchor {
            val offset = buffer.readInt()
            val isAbove = buffer.readBool()
            return BeEditorAnchor(offset, isAbove)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEditorAnchor) {
            buffer.writeInt(value.offset)
            buffer.writeBool(value.isAbove)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so an object of another class with the same fields is not equal.
        if (other == null || other::class != this::class) return false

        other as BeEditorAnchor

        if (offset != other.offset) return false
        if (isAbove != other.isAbove) return false

        return true
    }

    /**
     * Combines the fields with the factor 31. For example, offset 5 and isAbove true give 5*31 +
     * 1231 = 1386, since a true Boolean hashes to 1231.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + isAbove.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeEditorAnchor (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("isAbove = "); isAbove.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Prints the same fields as print, but on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
