/*
 * Describes a text badge icon as an IconModel for the rd protocol: optional text, font size and
 * style, a rounding amount, a border flag, three optional colors and insets. The companion
 * marshaller writes the nine fields in declaration order with no names or lengths, and read takes
 * them back in that same order. Nullable fields go through writeNullable/readNullable, colors go
 * through the polymorphic serializers, and insets are handed to RectangleModel. equals, hashCode
 * and print each cover all nine fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class TextBadgeIconModel (
    val text: kotlin.String?,
    val fontSize: kotlin.Float,
    val fontStyle: FontStyle?,
    val round: kotlin.Int,
    val withBorders: kotlin.Boolean,
    val foreground: AbstractColor?,
    val background: AbstractColor?,
    val borderColor: AbstractColor?,
    val insets: RectangleModel
) : IconModel () {
    //companion
    
    companion object : IMarshaller<TextBadgeIconModel> {
        override val _type: KClass<TextBadgeIconModel> get() = TextBadgeIconModel::class
        override val id: RdId get() = RdId(-4263490996490495539)
        
        /**
         * Every step here must match the matching step in write, in the same order. Reading round
         * before fontSize, for example, would take the float's bytes as an int, and every field
         * after it would be misaligned.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextBadgeIconModel  {
            // readNullable reads a presence marker first and calls the lambda only when a value
            // follows; otherwise it gives null without using up any more bytes.
            val text = buffer.readNullable { buffer.readString() }
            val fontSize = buffer.readFloat()
            // Both sides must share the same FontStyle definition for the enum to decode to the
            // constant that was written.
            val fontStyle = buffer.readNullable { buffer.readEnum<FontStyle>() }
            val round = buffer.readInt()
            val withBorders = buffer.readBool()
            // A polymorphic read brings back the concrete AbstractColor subtype that
            // writePolymorphic recorded, not just the abstract base type.
            val foreground = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val background = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val borderColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            // insets cannot be null, so it has no presence marker and is read straight from the
            // buffer.
            val insets = RectangleModel.read(ctx, buffer)
            return TextBadgeIconModel(text, fontSize, fontStyle, round, withBorders, foreground, background, borderColor, insets)
        }
        
        /**
         * Writing follows declaration order, and read depends on it. Adding, removing or
         * reordering a field means changing both methods together.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextBadgeIconModel)  {
            buffer.writeNullable(value.text) { buffer.writeString(it) }
            buffer.writeFloat(value.fontSize)
            buffer.writeNullable(value.fontStyle) { buffer.writeEnum(it) }
            buffer.writeInt(value.round)
            buffer.writeBool(value.withBorders)
            // Each color is written through the serializer registry, which records its concrete
            // type so that read can restore it.
            buffer.writeNullable(value.foreground) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.background) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.borderColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RectangleModel.write(ctx, buffer, value.insets)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        
        other as TextBadgeIconModel
        
        if (text != other.text) return false
        if (fontSize != other.fontSize) return false
        if (fontStyle != other.fontStyle) return false
        if (round != other.round) return false
        if (withBorders != other.withBorders) return false
        if (foreground != other.foreground) return false
        if (background != other.background) return false
        if (borderColor != other.borderColor) return false
        if (insets != other.insets) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Null fields add 0, and each earlier field's hash is multiplied by 31 again for every
        // later field. For example, if text is null, __r is still 0 after this step, so fontSize's
        // hash becomes the first non-zero term.
        __r = __r*31 + (if (text != null) text.hashCode() else 0)
        __r = __r*31 + fontSize.hashCode()
        __r = __r*31 + (if (fontStyle != null) fontStyle.hashCode() else 0)
        __r = __r*31 + round.hashCode()
        __r = __r*31 + withBorders.hashCode()
        __r = __r*31 + (if (foreground != null) foreground.hashCode() else 0)
        __r = __r*31 + (if (background != null) background.hashCode() else 0)
        __r = __r*31 + (if (borderColor != null) borderColor.hashCode() else 0)
        __r = __r*31 + insets.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TextBadgeIconModel (")
        printer.indent {
            // The print extension is called on nullable values too, so absent fields are printed
            // rather than skipped.
            print("text = "); text.print(printer); println()
            print("fontSize = "); fontSize.print(printer); println()
            print("fontStyle = "); fontStyle.print(printer); println()
            print("round = "); round.print(printer); println()
            print("withBorders = "); withBorders.print(printer); println()
            print("foreground = "); foreground.print(printer); println()
            print("background = "); background.print(printer); println()
            print("borderColor = "); borderColor.print(printer); println()
            print("insets = "); insets.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * The single-line printer puts the whole structure on one line, which keeps it short enough
     * for logs.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
