/*
 * Pairs an integer id with a text and serializes them as an int followed by a string through the
 * companion marshaller; equals, hashCode and print are written out field by field, and toString
 * renders print on a single line.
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
 * An updated presentation of an item, by id.
 */
data class AdvancedPresentation (
    val id: Int,
    val text: String
) : IPrintable {
    companion object : IMarshaller<AdvancedPresentation> {
        override val _type: KClass<AdvancedPresentation> = AdvancedPresentation::class
        /**
         * This companion id is the type's RdId, distinct from the instance field id that holds the
         * item number.
         */
        override val id: RdId get() = RdId(-246419100509391189L)

        /**
         * Fields come back in the same order write puts them, the int first, because the bytes
         * carry no names.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AdvancedPresentation {
            val id = buffer.readInt()
            val text = buffer.readString()
            return AdvancedPresentation(id, text)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AdvancedPresentation) {
            buffer.writeInt(value.id)
            buffer.writeString(value.text)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as AdvancedPresentation

        if (id != other.id) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The hash works out to id*31 + text.hashCode(); for id 2 and text "a" that is 2*31 + 97 =
        // 159.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + text.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AdvancedPresentation (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
