/*
 * Holds one styled fragment of a completion item's text (grayed flag, effect and font style) and
 * moves it over an rd protocol buffer through its companion marshaller. The write and read methods
 * handle the same four fields in the same order, and the buffer carries no field tags, so changing
 * the order or adding a field on only one side breaks decoding. The equals and hashCode methods
 * cover all four fields, and print renders them on indented lines.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CompletionPresentationPart (
    val text: String,
    val isGrayed: Boolean,
    val effectStyle: EffectStyle = EffectStyle.None,
    val fontStyle: FontStyle = FontStyle.Regular
) : IPrintable {
    
    companion object : IMarshaller<CompletionPresentationPart> {
        /**
         * Links this marshaller to the class it serializes.
         */
        override val _type: KClass<CompletionPresentationPart> = CompletionPresentationPart::class
        override val id: RdId get() = RdId(-7293433370426964836)
        
        /**
         * Consumes fields in exactly the order write emits them: text, grayed flag, effect style,
         * font style.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionPresentationPart  {
            // text is interned when the context has an intern root for this scope
            val text = ctx.readInterned(buffer, "CompletionPresentationPartInternScope") { _, _ -> buffer.readString() }
            val isGrayed = buffer.readBool()
            val effectStyle = buffer.readEnum<EffectStyle>()
            val fontStyle = buffer.readEnum<FontStyle>()
            return CompletionPresentationPart(text, isGrayed, effectStyle, fontStyle)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionPresentationPart)  {
            // The scope name must match the string passed to readInterned in read, so both sides
            // look up interned text in the same scope.
            ctx.writeInterned(buffer, value.text, "CompletionPresentationPartInternScope") { _, _, internedValue -> buffer.writeString(internedValue) }
            buffer.writeBool(value.isGrayed)
            // Enums go through readEnum/writeEnum, so both ends need matching EffectStyle and
            // FontStyle enum definitions.
            buffer.writeEnum(value.effectStyle)
            buffer.writeEnum(value.fontStyle)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass !== this.javaClass) return false
        
        other as CompletionPresentationPart
        
        if (text != other.text) return false
        if (isGrayed != other.isGrayed) return false
        if (effectStyle != other.effectStyle) return false
        if (fontStyle != other.fontStyle) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        // Each field is folded in as r*31+hash in declaration order, and Int overflow simply
        // wraps.
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + isGrayed.hashCode()
        __r = __r*31 + effectStyle.hashCode()
        __r = __r*31 + fontStyle.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("CompletionPresentationPart (")
        // Inside indent, print and println go to printer, so each field appears on its own
        // indented line.
        printer.indent {
            print("text = "); text.print(printer); println()
            print("isGrayed = "); isGrayed.print(printer); println()
            print("effectStyle = "); effectStyle.print(printer); println()
            print("fontStyle = "); fontStyle.print(printer); println()
        }
        // Omits the trailing newline so the caller decides what follows the closing parenthesis.
        printer.print(")")
    }
    
}
