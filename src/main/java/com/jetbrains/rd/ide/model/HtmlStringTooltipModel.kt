/*
 * Tooltip content as optional HTML plus an optional plain-text description, sent as a TooltipModel
 * subtype. The marshaller writes each string behind a nullability flag, html first, and reads them
 * back in the same order. Two instances are equal when both nullable strings match. print renders
 * the raw values, so a null appears as the text null.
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

/** Tooltip given as HTML, with its plain-text description. Registered by SolutionModel. */
class HtmlStringTooltipModel (
    val html: String?,
    val description: String?
) : TooltipModel()
{
    companion object : IMarshaller<HtmlStringTooltipModel> {
        override val _type: KClass<HtmlStringTooltipModel> = HtmlStringTooltipModel::class
        override val id: RdId get() = RdId(7392859011664659093L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HtmlStringTooltipModel  {
            // Either string may be absent. readNullable returns null when the leading flag says
            // so, and only then skips readString.
            val html = buffer.readNullable { buffer.readString() }
            val description = buffer.readNullable { buffer.readString() }
            return HtmlStringTooltipModel(html, description)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HtmlStringTooltipModel)  {
            buffer.writeNullable(value.html) { buffer.writeString(it) }
            buffer.writeNullable(value.description) { buffer.writeString(it) }
        }
    }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes keeps other TooltipModel subtypes from ever equalling this
        // one.
        if (other == null || other::class != this::class) return false
        other as HtmlStringTooltipModel
        return html == other.html && description == other.description
    }

    /**
     * A null field counts as 0. For example, html null and description "a" give 0*31+97 = 97.
     */
    override fun hashCode(): Int = (html?.hashCode() ?: 0) * 31 + (description?.hashCode() ?: 0)

    override fun print(printer: PrettyPrinter)  {
        printer.println("HtmlStringTooltipModel (")
        printer.indent {
            // The values are interpolated as they are, so a null prints as null and HTML markup
            // appears unescaped.
            println("html = $html")
            println("description = $description")
        }
        printer.print(")")
    }

    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
