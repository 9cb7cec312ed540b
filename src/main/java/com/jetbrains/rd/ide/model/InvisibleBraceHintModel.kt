/*
 * Describes the hint for an out-of-view brace as its text and an int offset. It is sent as a
 * string followed by an int, and read takes them back in that order. equals, hashCode and print
 * use both fields.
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
 * The hint shown for a brace that is out of view: its text and offset.
 */
data class InvisibleBraceHintModel (
    val text: String,
    val offset: Int
) : IPrintable {
    companion object : IMarshaller<InvisibleBraceHintModel> {
        override val _type: KClass<InvisibleBraceHintModel> = InvisibleBraceHintModel::class
        override val id: RdId get() = RdId(1799443125488866153L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InvisibleBraceHintModel {
            // The string comes first, matching write; reading the int first would misalign the
            // buffer.
            val text = buffer.readString()
            val offset = buffer.readInt()
            return InvisibleBraceHintModel(text, offset)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InvisibleBraceHintModel) {
            buffer.writeString(value.text)
            buffer.writeInt(value.offset)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class before the fields are compared.
        if (other == null || other::class != this::class) return false

        other as InvisibleBraceHintModel

        if (text != other.text) return false
        if (offset != other.offset) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + text.hashCode()
        // The result is textHash * 31 + offset; for an offset of 10 the value is textHash * 31 +
        // 10.
        __r = __r*31 + offset.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("InvisibleBraceHintModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The single-line printer gives both fields on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
