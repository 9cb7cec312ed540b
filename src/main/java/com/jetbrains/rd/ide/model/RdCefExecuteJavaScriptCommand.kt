/*
 * Holds one command carrying JavaScript source text, an optional URL and a line number, and
 * subclasses RdCefCommand so it can go through the browser's polymorphic command signal. The
 * companion marshaller writes code, URL and line in that order, and read consumes the same order.
 * Equality and hashing cover all three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCefExecuteJavaScriptCommand (
    val code: String,
    val url: String?,
    val line: Int
) : RdCefCommand() {
    //companion
    
    companion object : IMarshaller<RdCefExecuteJavaScriptCommand> {
        override val _type: KClass<RdCefExecuteJavaScriptCommand> = RdCefExecuteJavaScriptCommand::class
        
        override val id: RdId get() = RdId(-8121687902328907384)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefExecuteJavaScriptCommand  {
            val code = buffer.readString()
            // The URL may be null, so it is read through readNullable, which mirrors the
            // writeNullable call in write.
            val url = buffer.readNullable { buffer.readString() }
            val line = buffer.readInt()
            return RdCefExecuteJavaScriptCommand(code, url, line)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefExecuteJavaScriptCommand)  {
            buffer.writeString(value.code)
            buffer.writeNullable(value.url) { buffer.writeString(it) }
            buffer.writeInt(value.line)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact class is compared, not an is-check, so an instance of any subclass never
        // equals this one.
        if (other == null || other::class != this::class) return false
        
        other as RdCefExecuteJavaScriptCommand
        
        if (code != other.code) return false
        if (url != other.url) return false
        if (line != other.line) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + code.hashCode()
        __r = __r*31 + (url?.hashCode() ?: 0)
        __r = __r*31 + line.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCefExecuteJavaScriptCommand (")
        printer.indent {
            print("code = "); code.print(printer); println()
            print("url = "); url.print(printer); println()
            print("line = "); line.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * toString renders through a single-line printer, so the multi-line layout of print collapses
     * onto one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
