/*
 * Carries a console's title and its text across the protocol as two strings. The companion
 * marshaller writes the title and then the content, and reads them back in that same order.
 * Changing the order on one side only would make the title and content swap. Equality, hashing and
 * the pretty print all cover both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SimpleConsole (
    val title: String,
    val content: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SimpleConsole> {
        override val _type: KClass<SimpleConsole> = SimpleConsole::class
        /**
         * The getter builds a new RdId from the same constant on each access, so the value never
         * varies.
         */
        override val id: RdId get() = RdId(-2885901682834373134)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SimpleConsole {
            // This must read in the order write uses: title first, then content.
            val title = buffer.readString()
            val content = buffer.readString()
            return SimpleConsole(title, content)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SimpleConsole) {
            buffer.writeString(value.title)
            buffer.writeString(value.content)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another SimpleConsole can be equal, and then only when both strings match exactly.
        if (other == null || other::class != this::class) return false
        
        other as SimpleConsole
        
        if (title != other.title) return false
        if (content != other.content) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The result is title.hashCode()*31 + content.hashCode(), so swapping title and content
        // usually gives a different hash.
        __r = __r*31 + title.hashCode()
        __r = __r*31 + content.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("SimpleConsole (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }
}
