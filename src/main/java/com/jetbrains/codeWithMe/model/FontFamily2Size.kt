/*
 * Pairs a font family name with a float size and provides the marshaller that sends them as a
 * string followed by a float. read consumes the same two values in the same order, so changing
 * either method alone would misalign the buffer. Equality and hashing use both fields.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class FontFamily2Size (
    val fontFamily: String,
    val size: Float
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FontFamily2Size> {
        override val _type: KClass<FontFamily2Size> = FontFamily2Size::class
        override val id: RdId get() = RdId(3739677250810241549)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FontFamily2Size  {
            val fontFamily = buffer.readString()
            val size = buffer.readFloat()
            return FontFamily2Size(fontFamily, size)
        }
        
        /**
         * The field order here defines the wire layout that read expects: family string first,
         * then the size.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FontFamily2Size)  {
            buffer.writeString(value.fontFamily)
            buffer.writeFloat(value.size)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        
        other as FontFamily2Size
        
        if (fontFamily != other.fontFamily) return false
        if (size != other.size) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + fontFamily.hashCode()
        // The size contributes its float hash: family "A" with size 1.0 gives 65 * 31 + 1065353216
        // = 1065355231.
        __r = __r*31 + size.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FontFamily2Size (")
        printer.indent {
            print("fontFamily = "); fontFamily.print(printer); println()
            print("size = "); size.print(printer); println()
        }
        printer.print(")")
    }
}
