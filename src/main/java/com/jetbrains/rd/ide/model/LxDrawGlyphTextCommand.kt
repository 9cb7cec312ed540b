/*
 * Describes drawing a run of text at a position with a font and a right-to-left flag, and marshals
 * it field by field. The wire layout is the text string, the font as a polymorphic value, the
 * isRtl flag, then x and y as floats. read must consume exactly that sequence, because the values
 * are read back by position. Equality, hashing and printing cover all five fields in the same
 * order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxDrawGlyphTextCommand (
    val text: String,
    val font: LxFont,
    val isRtl: Boolean,
    val x: Float,
    val y: Float
) : LxDrawGlyphCommand()
{
    companion object : IMarshaller<LxDrawGlyphTextCommand> {
        override val _type: KClass<LxDrawGlyphTextCommand> = LxDrawGlyphTextCommand::class
        
        override val id: RdId get() = RdId(7623215946572038549)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxDrawGlyphTextCommand  {
            val text = buffer.readString()
            // The font is read polymorphically, so whatever LxFont subtype was written comes back
            // as that subtype.
            val font = ctx.serializers.readPolymorphic(ctx, buffer, LxFont)
            val isRtl = buffer.readBool()
            // Coordinates are read as x then y. Both are floats, so swapping the two writes in
            // write would silently transpose every position rather than fail.
            val x = buffer.readFloat()
            val y = buffer.readFloat()
            return LxDrawGlyphTextCommand(text, font, isRtl, x, y)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxDrawGlyphTextCommand)  {
            buffer.writeString(value.text)
            ctx.serializers.writePolymorphic(ctx, buffer, value.font)
            buffer.writeBool(value.isRtl)
            buffer.writeFloat(value.x)
            buffer.writeFloat(value.y)
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxDrawGlyphTextCommand
        
        if (text != other.text) return false
        if (font != other.font) return false
        if (isRtl != other.isRtl) return false
        if (x != other.x) return false
        if (y != other.y) return false
        
        return true
    }
    
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Folds each field into __r as __r*31 + hash. For example, field hashes 1, 2, 3, 4, 5 give
        // (((1*31+2)*31+3)*31+4)*31+5 = 986115.
        __r = __r*31 + text.hashCode()
        __r = __r*31 + font.hashCode()
        __r = __r*31 + isRtl.hashCode()
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxDrawGlyphTextCommand (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("font = "); font.print(printer); println()
            print("isRtl = "); isRtl.print(printer); println()
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * also passes a fresh single-line printer to this command's print, then returns the text that
     * printer accumulated.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
