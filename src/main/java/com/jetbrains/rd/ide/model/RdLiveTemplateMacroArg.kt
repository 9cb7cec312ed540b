/*
 * Pairs a type string with a value string and serializes them for the rd protocol through its
 * companion marshaller, which writes type and then value as two strings. Both fields have the same
 * type, so swapping the order in either read or write would silently exchange them rather than
 * fail. Equality and hashing use both strings, and print shows them on indented lines.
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

data class RdLiveTemplateMacroArg (
    val type: String,
    val value: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdLiveTemplateMacroArg> {
        override val _type: KClass<RdLiveTemplateMacroArg> = RdLiveTemplateMacroArg::class
        override val id: RdId get() = RdId(-6980946616880121899L)
    
        /**
         * Constructor arguments are evaluated in order, so the first string read becomes type and
         * the second becomes value, mirroring write.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdLiveTemplateMacroArg = RdLiveTemplateMacroArg(
            buffer.readString(),
            buffer.readString()
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdLiveTemplateMacroArg)  {
            buffer.writeString(value.type)
            buffer.writeString(value.value)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdLiveTemplateMacroArg
        
        if (type != other.type) return false
        if (value != other.value) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + type.hashCode()
        // The 31 multiplier makes order matter: type "a" with value "b" hashes differently from
        // the reverse.
        __r = __r*31 + value.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdLiveTemplateMacroArg (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
