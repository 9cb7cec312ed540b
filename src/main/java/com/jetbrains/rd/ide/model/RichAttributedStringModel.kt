/*
 * Represents a styled text fragment that adds an optional text attributes key to the colors,
 * effect style and font style kept by RichStringModelBase. Instances get value equality, hashing
 * and pretty printing over the same seven fields. The companion object is the wire marshaller. It
 * writes the text, three nullable colors, two enums and finally the key, and reads them back in
 * exactly that order before calling the constructor, which takes the key first. The text and the
 * key are interned under separate scope names, so the serialization context can reuse values it
 * has already handled.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.readInterned
import com.jetbrains.rd.framework.impl.writeInterned
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Only textAttributesKey is declared here. Every other value is passed straight through to the
 * base class, which owns it.
 */
class RichAttributedStringModel(
	val textAttributesKey: TextAttributesKeyModel?,
	text: String,
	foregroundColor: AbstractColor? = null,
	backgroundColor: AbstractColor? = null,
	effectColor: AbstractColor? = null,
	effectStyle: EffectStyle = EffectStyle.None,
	fontStyle: FontStyle = FontStyle.Regular
) : RichStringModelBase (
	text,
	foregroundColor,
	backgroundColor,
	effectColor,
	effectStyle,
	fontStyle
)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check compares exact runtime classes rather than using is, so an instance of a
        // subclass never equals an instance of this class.
        if (other == null || other::class != this::class) return false
        
        other as RichAttributedStringModel
        
        if (textAttributesKey != other.textAttributesKey) return false
        if (text != other.text) return false
        if (foregroundColor != other.foregroundColor) return false
        if (backgroundColor != other.backgroundColor) return false
        if (effectColor != other.effectColor) return false
        if (effectStyle != other.effectStyle) return false
        if (fontStyle != other.fontStyle) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Folds the fields in the same order that equals compares them, multiplying by 31 at each
        // step, so equal objects hash equally. A null field adds 0, but the running value is still
        // multiplied by 31 at that step.
        var __r = 0
        __r = __r*31 + (textAttributesKey?.hashCode() ?: 0)
        __r = __r*31 + text.hashCode()
        __r = __r*31 + (foregroundColor?.hashCode() ?: 0)
        __r = __r*31 + (backgroundColor?.hashCode() ?: 0)
        __r = __r*31 + (effectColor?.hashCode() ?: 0)
        __r = __r*31 + effectStyle.hashCode()
        __r = __r*31 + fontStyle.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RichAttributedStringModel (")
        printer.indent {
            print("textAttributesKey = "); textAttributesKey.print(printer); println()
            print("text = "); text.print(printer); println()
            print("foregroundColor = "); foregroundColor.print(printer); println()
            print("backgroundColor = "); backgroundColor.print(printer); println()
            print("effectColor = "); effectColor.print(printer); println()
            print("effectStyle = "); effectStyle.print(printer); println()
            print("fontStyle = "); fontStyle.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        // Reuses print with a single-line printer, so toString and print cannot drift apart in the
        // fields they show.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    
    /**
     * Read and write must handle the fields in identical order and with identical nesting.
     * Reordering one side without the other desynchronises every later field in the buffer.
     */
    companion object : IMarshaller<RichAttributedStringModel> {
        override val _type: KClass<RichAttributedStringModel> = RichAttributedStringModel::class
        
        /**
         * A fixed constant, returned unchanged on each access, that identifies this marshaller's
         * type.
         */
        override val id: RdId get() = RdId(4367832125078618849)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichAttributedStringModel  {
            // The text comes first even though the constructor lists the key first, because write
            // puts the key last.
            val text = ctx.readInterned(buffer, "RichStringFragmentInternScope") { _, _ -> buffer.readString() }
            val foregroundColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val backgroundColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val effectColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val effectStyle = buffer.readEnum<EffectStyle>()
            val fontStyle = buffer.readEnum<FontStyle>()
            // The nullable check wraps the interning, and the interning wraps a polymorphic read,
            // so a subtype of TextAttributesKeyModel comes back as its own class.
            val textAttributesKey = buffer.readNullable { ctx.readInterned(buffer, "Protocol") { _, _ -> ctx.serializers.readPolymorphic<TextAttributesKeyModel>(ctx, buffer, TextAttributesKeyModel) } }
            return RichAttributedStringModel(textAttributesKey ,text ,foregroundColor ,backgroundColor ,effectColor ,effectStyle ,fontStyle)
        }
        
        /**
         * Colors are written polymorphically, so a concrete AbstractColor subtype survives the
         * round trip.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichAttributedStringModel)  {
            ctx.writeInterned(buffer, value.text, "RichStringFragmentInternScope") { _, _, internedValue -> buffer.writeString(internedValue) }
            buffer.writeNullable(value.foregroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.backgroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.effectColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeEnum(value.effectStyle)
            buffer.writeEnum(value.fontStyle)
            // The nesting matches read: the null marker is outermost, then interning in the
            // "Protocol" scope, then the polymorphic write.
            buffer.writeNullable(value.textAttributesKey) { ctx.writeInterned(buffer, it, "Protocol") { ctx, buffer, internedValue -> ctx.serializers.writePolymorphic(ctx, buffer, internedValue) } }
        }
        
        
    }
}
