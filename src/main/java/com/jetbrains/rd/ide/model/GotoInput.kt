/*
 * Carries the text of a goto popup and its caret offset across the rd protocol. The companion
 * marshaller writes a string, then an int, and reads them back in that same order. The wire holds
 * no field names, so the two methods must keep the same order. equals and hashCode compare both
 * fields by value. print feeds the pretty-printer, which toString renders on a single line.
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
 * The text typed into a goto popup and where the caret is.
 */
data class GotoInput (
    val text: String,
    val caretOffset: Int
) : IPrintable {
    companion object : IMarshaller<GotoInput> {
        override val _type: KClass<GotoInput> = GotoInput::class
        override val id: RdId get() = RdId(3088067519294041434L)

        /**
         * Reads the text first and then the caret offset, mirroring write. Swapping either side
         * would misalign every value that follows in the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GotoInput {
            val text = buffer.readString()
            val caretOffset = buffer.readInt()
            return GotoInput(text, caretOffset)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GotoInput) {
            buffer.writeString(value.text)
            buffer.writeInt(value.caretOffset)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as GotoInput

        if (text != other.text) return false
        if (caretOffset != other.caretOffset) return false

        return true
    }

    /**
     * Folds the fields with the usual 31 multiplier, starting from zero. For example, text "a"
     * (hash 97) and caret 2 give 97*31+2 = 3009.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + caretOffset.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("GotoInput (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("caretOffset = "); caretOffset.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
