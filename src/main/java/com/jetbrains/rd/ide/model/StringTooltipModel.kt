/*
 * Serializes a tooltip made of optional plain text as a nullable string. It is compared, hashed
 * and printed by that text alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/** Tooltip of plain text; no text means no tooltip. Registered by SolutionModel. */
class StringTooltipModel (
    val text: String?
) : TooltipModel()
{
    companion object : IMarshaller<StringTooltipModel> {
        override val _type: KClass<StringTooltipModel> = StringTooltipModel::class
        override val id: RdId get() = RdId(-8088040811526953718L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StringTooltipModel  {
            // Null text is restored as null, mirroring the presence marker that write puts before
            // the string.
            val text = buffer.readNullable { buffer.readString() }
            return StringTooltipModel(text)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StringTooltipModel)  {
            buffer.writeNullable(value.text) { buffer.writeString(it) }
        }
    }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        other as StringTooltipModel
        // Two null texts are equal, while exact class equality keeps other TooltipModel subtypes
        // out.
        return text == other.text
    }

    /**
     * Null hashes to 0, which keeps the hash consistent with two null texts being equal.
     */
    override fun hashCode(): Int = text?.hashCode() ?: 0

    override fun print(printer: PrettyPrinter)  {
        printer.println("StringTooltipModel (")
        printer.indent {
            // Unlike the print calls used elsewhere, interpolation writes a null text as the word
            // null.
            println("text = $text")
        }
        printer.print(")")
    }

    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
