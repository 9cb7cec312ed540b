/*
 * A highlighter extension that names a console content type with one string. The marshaller writes
 * that string and reads it back to rebuild the extension. equals, hashCode and print all work on
 * that field alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ConsoleContentTypeHighlighterExtension (
    val contentType: String
) : HighlighterExtension() {
    //companion
    
    companion object : IMarshaller<ConsoleContentTypeHighlighterExtension> {
        override val _type: KClass<ConsoleContentTypeHighlighterExtension> = ConsoleContentTypeHighlighterExtension::class
        
        override val id: RdId get() = RdId(1723199683249891949L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConsoleContentTypeHighlighterExtension  {
            // This is the only field read, so it must stay in step with the single writeString in
            // write.
            val contentType = buffer.readString()
            return ConsoleContentTypeHighlighterExtension(contentType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConsoleContentTypeHighlighterExtension)  {
            buffer.writeString(value.contentType)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The class must match exactly, so another HighlighterExtension type never equals this
        // one, even with the same contentType.
        if (other == null || other::class != this::class) return false
        
        other as ConsoleContentTypeHighlighterExtension
        
        if (contentType != other.contentType) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The result is just contentType.hashCode(), because 0*31 adds nothing.
        __r = __r*31 + contentType.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ConsoleContentTypeHighlighterExtension (")
        printer.indent {
            // Prints "contentType = " and then the value on an indented line, between the header
            // line and the closing parenthesis.
            print("contentType = "); contentType.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
