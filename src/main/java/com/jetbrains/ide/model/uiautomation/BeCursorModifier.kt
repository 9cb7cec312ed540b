/*
 * Wraps one BeCursor value as an immutable, printable modifier and gives it a binary form. The
 * companion reads and writes just the cursor enum, and equals, hashCode and toString are defined
 * over that single field.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Sets the mouse cursor over a styled control.
 */
data class BeCursorModifier (
    val cursor: BeCursor
) : IPrintable {
    companion object : IMarshaller<BeCursorModifier> {
        override val _type: KClass<BeCursorModifier> = BeCursorModifier::class
        override val id: RdId get() = RdId(-1608501816079079005L)

        /**
         * Decodes only the enum, the same single item write emits, so the object has no other wire
         * fields.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCursorModifier {
            val cursor = buffer.readEnum<BeCursor>()
            return BeCursorModifier(cursor)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCursorModifier) {
            buffer.writeEnum(value.cursor)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so only another BeCursorModifier with the same cursor is
        // equal.
        if (other == null || other::class != this::class) return false

        other as BeCursorModifier

        if (cursor != other.cursor) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0 the result is 0*31 + cursor.hashCode(), that is, just the cursor's hash,
        // which keeps equal objects hashing alike.
        __r = __r*31 + cursor.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeCursorModifier (")
        printer.indent {
            print("cursor = "); cursor.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
