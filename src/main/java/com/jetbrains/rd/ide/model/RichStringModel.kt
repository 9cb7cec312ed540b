/*
 * Describes one styled run of text and moves it over the protocol. The fields live in
 * RichStringModelBase; this class adds a shorter constructor and its own marshaller, equality and
 * hashing. Write sends the text, then the foreground, background and effect colours, each as a
 * nullable polymorphic value, then the effect and font styles as enums. Read takes them back in
 * the same order, which matches the common-field order RichStringModelBase uses for unknown
 * subtypes.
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
 * A piece of rich text: its text with colours, effect and font style.
 */
class RichStringModel (
    text: String,
    foregroundColor: AbstractColor?,
    backgroundColor: AbstractColor?,
    effectColor: AbstractColor?,
    effectStyle: EffectStyle,
    fontStyle: FontStyle
) : RichStringModelBase(text, foregroundColor, backgroundColor, effectColor, effectStyle, fontStyle) {
    /** Plain text, or text in the given colours, with no effect and the regular font. */
    constructor(text: String, foregroundColor: AbstractColor? = null, backgroundColor: AbstractColor? = null, effectColor: AbstractColor? = null) :
        this(text, foregroundColor, backgroundColor, effectColor, EffectStyle.None, FontStyle.Regular)

    companion object : IMarshaller<RichStringModel> {
        override val _type: KClass<RichStringModel> = RichStringModel::class
        override val id: RdId get() = RdId(3379459882134379145L)

        // Each colour goes through readPolymorphic, so a concrete AbstractColor subtype comes
        // back. A null colour is read as just the null marker.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichStringModel {
            val text = buffer.readString()
            val foregroundColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val backgroundColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val effectColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            // The enums are read after all three colours; reading them earlier would take colour
            // bytes as the enum.
            val effectStyle = buffer.readEnum<EffectStyle>()
            val fontStyle = buffer.readEnum<FontStyle>()
            return RichStringModel(text, foregroundColor, backgroundColor, effectColor, effectStyle, fontStyle)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichStringModel) {
            buffer.writeString(value.text)
            buffer.writeNullable(value.foregroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.backgroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.effectColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeEnum(value.effectStyle)
            buffer.writeEnum(value.fontStyle)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so an instance of another RichStringModelBase class with
        // identical fields is never equal to this one.
        if (other == null || other::class != this::class) return false

        other as RichStringModel

        if (text != other.text) return false
        if (foregroundColor != other.foregroundColor) return false
        if (backgroundColor != other.backgroundColor) return false
        if (effectColor != other.effectColor) return false
        if (effectStyle != other.effectStyle) return false
        if (fontStyle != other.fontStyle) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // With text "" (hash 0) and all colours null, the first four steps leave 0. The result is
        // then effectStyle's hash times 31 plus fontStyle's hash.
        __r = __r*31 + text.hashCode()
        __r = __r*31 + (foregroundColor?.hashCode() ?: 0)
        __r = __r*31 + (backgroundColor?.hashCode() ?: 0)
        __r = __r*31 + (effectColor?.hashCode() ?: 0)
        // Enum hashCode is identity-based on the JVM, so this hash is not stable between
        // processes, even for equal values.
        __r = __r*31 + effectStyle.hashCode()
        __r = __r*31 + fontStyle.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RichStringModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("foregroundColor = "); foregroundColor.print(printer); println()
            print("backgroundColor = "); backgroundColor.print(printer); println()
            print("effectColor = "); effectColor.print(printer); println()
            print("effectStyle = "); effectStyle.print(printer); println()
            print("fontStyle = "); fontStyle.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Uses the printer in single-line mode, so toString shows all six fields on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
