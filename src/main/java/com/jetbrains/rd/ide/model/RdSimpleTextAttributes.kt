/*
 * Describes how a span of text looks: optional foreground and background colours and a required
 * font style. The companion marshaller writes each colour as a nullable polymorphic value, so any
 * AbstractColor subtype travels with its type id. It then writes the font style as an enum. equals
 * and hashCode treat two absent colours as matching, and print shows all three fields.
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
 * The colours and font style of a piece of text.
 */
data class RdSimpleTextAttributes (
    val foregroundColor: AbstractColor?,
    val backgroundColor: AbstractColor?,
    val fontStyle: FontStyle
) : IPrintable {
    companion object : IMarshaller<RdSimpleTextAttributes> {
        override val _type: KClass<RdSimpleTextAttributes> = RdSimpleTextAttributes::class
        override val id: RdId get() = RdId(-4659412440557726213L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSimpleTextAttributes {
            // Each colour is read inside readNullable, so a colour written as null comes back as
            // null instead of invoking the polymorphic reader.
            val foregroundColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val backgroundColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            // The font style is not nullable and is read last, mirroring writeEnum at the end of
            // write.
            val fontStyle = buffer.readEnum<FontStyle>()
            return RdSimpleTextAttributes(foregroundColor, backgroundColor, fontStyle)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSimpleTextAttributes) {
            // The lambda runs only for a non-null colour, so it always receives a non-null
            // AbstractColor as it.
            buffer.writeNullable(value.foregroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.backgroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeEnum(value.fontStyle)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdSimpleTextAttributes

        if (foregroundColor != other.foregroundColor) return false
        if (backgroundColor != other.backgroundColor) return false
        if (fontStyle != other.fontStyle) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // A missing colour adds 0. With both colours null and a font style hash h, the result is
        // (0*31+0)*31+h = h.
        __r = __r*31 + (foregroundColor?.hashCode() ?: 0)
        __r = __r*31 + (backgroundColor?.hashCode() ?: 0)
        __r = __r*31 + fontStyle.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdSimpleTextAttributes (")
        printer.indent {
            print("foregroundColor = "); foregroundColor.print(printer); println()
            print("backgroundColor = "); backgroundColor.print(printer); println()
            print("fontStyle = "); fontStyle.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
