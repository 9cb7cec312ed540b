/*
 * Carries one text fragment of a value's presentation along with an optional attributes key. It is
 * serialized as a string followed by a nullable string, and read and write use the same order.
 * print renders both fields, and toString reuses print.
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
 * A piece of a value's presentation in a debugger tree: its text and the name of the text attributes
 * key it is drawn with (null for plain value text).
 */
data class ValuePresentationPart (
    val text: String,
    val attributesKey: String? = null
) : IPrintable {
    companion object : IMarshaller<ValuePresentationPart> {
        override val _type: KClass<ValuePresentationPart> = ValuePresentationPart::class
        override val id: RdId get() = RdId(-3780532534715107477L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValuePresentationPart {
            val text = buffer.readString()
            // The key is wrapped in readNullable, so a null key, which is the constructor default,
            // is written and read back as null rather than as a string.
            val attributesKey = buffer.readNullable { buffer.readString() }
            return ValuePresentationPart(text, attributesKey)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValuePresentationPart) {
            buffer.writeString(value.text)
            buffer.writeNullable(value.attributesKey) { buffer.writeString(it) }
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ValuePresentationPart (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("attributesKey = "); attributesKey.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Printing into a single-line PrettyPrinter gives the print format without line breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
