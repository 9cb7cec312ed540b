/*
 * Holds up to three optional colour settings as an immutable value and carries them across the rd
 * protocol through its companion marshaller. The companion reads and writes the three fields in
 * one fixed order, each wrapped so that null can be sent. equals, hashCode and print all walk the
 * same three fields in that same order.
 */
package com.jetbrains.ide.model.uiautomation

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
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.ColorKeyModel

/**
 * Sets the background colour of a styled control: the fallback colour, the colour key to look up and a colour that overrides both.
 */
data class BeBackgroundColorModifier (
    val color: AbstractColor?,
    val colorKey: ColorKeyModel?,
    val overriddenColor: AbstractColor?
) : IPrintable {
    /**
     * Serializer registered for this type. read and write must keep the order color, colorKey,
     * overriddenColor, or a peer would decode one field's bytes as another.
     */
    companion object : IMarshaller<BeBackgroundColorModifier> {
        override val _type: KClass<BeBackgroundColorModifier> = BeBackgroundColorModifier::class
        override val id: RdId get() = RdId(2932323831156306998L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBackgroundColorModifier {
            // AbstractColor is passed as the abstract declaration for both colour fields, while
            // colorKey on the next line is read with none.
            val color = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val colorKey = buffer.readNullable { ctx.serializers.readPolymorphic<ColorKeyModel>(ctx, buffer) }
            val overriddenColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            return BeBackgroundColorModifier(color, colorKey, overriddenColor)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBackgroundColorModifier) {
            buffer.writeNullable(value.color) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.colorKey) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.overriddenColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
    }

    /**
     * The check is by exact class, so only another BeBackgroundColorModifier whose three fields
     * are all equal, nulls included, compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BeBackgroundColorModifier

        if (color != other.color) return false
        if (colorKey != other.colorKey) return false
        if (overriddenColor != other.overriddenColor) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Null fields add 0, so three nulls give a hash of 0; multiplying by 31 at each step makes
        // the order of fields matter.
        __r = __r*31 + (color?.hashCode() ?: 0)
        __r = __r*31 + (colorKey?.hashCode() ?: 0)
        __r = __r*31 + (overriddenColor?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeBackgroundColorModifier (")
        printer.indent {
            print("color = "); color.print(printer); println()
            print("colorKey = "); colorKey.print(printer); println()
            print("overriddenColor = "); overriddenColor.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders the output of print on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
