/*
 * Carries an icon made of a text and a font size over the protocol as a plain value with no
 * reactive parts. The companion reads and writes text then fontSize, and equality, hashing and
 * printing all use those same two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An icon that is a piece of text at a font size; colours and font come from the receiving side.
 */
class TextIconModel (
    val text: String,
    val fontSize: Float
) : IconModel()
{
    //companion
    
    companion object : IMarshaller<TextIconModel> {
        override val _type: KClass<TextIconModel> = TextIconModel::class
        override val id: RdId get() = RdId(-2190781004206623184)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextIconModel  {
            // The read order must mirror write below: the String first, then the Float.
            val text = buffer.readString()
            val fontSize = buffer.readFloat()
            return TextIconModel(text, fontSize)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextIconModel)  {
            buffer.writeString(value.text)
            buffer.writeFloat(value.fontSize)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes rather than using is means an instance of any other IconModel
        // type is never equal, even with the same fields.
        if (other == null || other::class != this::class) return false
        
        other as TextIconModel
        
        if (text != other.text) return false
        if (fontSize != other.fontSize) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + text.hashCode()
        // For text "A" (hash 65) and fontSize 1.0f (bits 1065353216) the result is 65*31 +
        // 1065353216 = 1065355231.
        __r = __r*31 + fontSize.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TextIconModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("fontSize = "); fontSize.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * toString reuses print with a single-line printer, so logs show the same fields as print.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
