/*
 * Holds a font's type, style, size, monitor scale, anti-aliasing mode, fractional-metrics flag and
 * character advances, and its companion marshals it through an rd protocol buffer. write and read
 * must handle the fields in the same order, with enums stored as Int ordinals and the nested
 * advances handled by their own marshaller. equals, hashCode and print each walk the same seven
 * fields in declaration order, so a new field must be added to all of them and to both marshalling
 * methods.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.ide.model.AntiAliasingMode
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class FontMetrics (
    val fontType: FontType,
    val style: Int,
    val fontSize: Float,
    val monitorScale: Float,
    val antiAliasing: AntiAliasingMode,
    val fractionalMetrics: Boolean,
    val advances: CharacterAdvances
) : IPrintable {
    
    companion object : IMarshaller<FontMetrics> {
        override val _type: KClass<FontMetrics> = FontMetrics::class
        /**
         * Fixed identifier this marshaller reports to the rd serialization layer for FontMetrics.
         */
        override val id: RdId = RdId(543166919997494113)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FontMetrics  {
            // readEnum turns the ordinal written by write back into a constant, so reordering
            // FontType constants changes what stored values mean.
            val fontType = buffer.readEnum<FontType>()
            val style = buffer.readInt()
            val fontSize = buffer.readFloat()
            val monitorScale = buffer.readFloat()
            val antiAliasing = buffer.readEnum<AntiAliasingMode>()
            val fractionalMetrics = buffer.readBool()
            val advances = CharacterAdvances.read(ctx, buffer)
            return FontMetrics(fontType, style, fontSize, monitorScale, antiAliasing, fractionalMetrics, advances)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FontMetrics)  {
            // The buffer holds no field names, so each write here must match the read above in
            // order and width.
            buffer.writeInt(value.fontType.ordinal)
            buffer.writeInt(value.style)
            buffer.writeFloat(value.fontSize)
            buffer.writeFloat(value.monitorScale)
            buffer.writeInt(value.antiAliasing.ordinal)
            buffer.writeBool(value.fractionalMetrics)
            // Advances go last and use CharacterAdvances' own layout, so read must call its read
            // only after the flag.
            CharacterAdvances.write(ctx, buffer, value.advances)
        }
    }
    
    // Floats are compared as primitives, so NaN never equals itself
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The class check lets the cast below succeed for any object that gets past it.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as FontMetrics
        
        if (fontType != other.fontType) return false
        if (style != other.style) return false
        if (fontSize != other.fontSize) return false
        if (monitorScale != other.monitorScale) return false
        if (antiAliasing != other.antiAliasing) return false
        if (fractionalMetrics != other.fractionalMetrics) return false
        if (advances != other.advances) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        // Folds the same seven fields equals compares, multiplying by 31 each step, so values that
        // compare equal get the same hash.
        var __r = 0
        __r = __r*31 + fontType.hashCode()
        __r = __r*31 + style.hashCode()
        __r = __r*31 + fontSize.hashCode()
        __r = __r*31 + monitorScale.hashCode()
        __r = __r*31 + antiAliasing.hashCode()
        __r = __r*31 + fractionalMetrics.hashCode()
        __r = __r*31 + advances.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("FontMetrics (")
        // Inside indent, print and println go to the printer, putting each field on its own
        // indented line.
        printer.indent {
            print("fontType = "); fontType.print(printer); println()
            print("style = "); style.print(printer); println()
            print("fontSize = "); fontSize.print(printer); println()
            print("monitorScale = "); monitorScale.print(printer); println()
            print("antiAliasing = "); antiAliasing.print(printer); println()
            print("fractionalMetrics = "); fractionalMetrics.print(printer); println()
            print("advances = "); advances.print(printer); println()
        }
        printer.print(")")
    }
}
