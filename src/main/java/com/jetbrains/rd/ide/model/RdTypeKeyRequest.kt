/*
 * Models a request to type one character into the editor named by a TextControlId, and moves it
 * over an rd protocol through its companion marshaller. write puts the Char first and then hands
 * the editor id to TextControlId's own write, and read takes them back in the same order. equals,
 * hashCode and print all use both fields, so two requests with the same character and editor id
 * are equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdTypeKeyRequest (
    val char: Char,
    val editorId: TextControlId
) : RdRequest() {
    companion object : IMarshaller<RdTypeKeyRequest> {
        override val _type: KClass<RdTypeKeyRequest> = RdTypeKeyRequest::class
        override val id: RdId get() = RdId(7731122380858906383)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeKeyRequest {
            // The Char must be read before the editor id because write puts it first.
            val char = buffer.readChar()
            val editorId = TextControlId.read(ctx, buffer)
            return RdTypeKeyRequest(char, editorId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeKeyRequest)  {
            buffer.writeChar(value.char)
            TextControlId.write(ctx, buffer, value.editorId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact runtime class check, so an instance of a subclass is never equal to a plain
        // RdTypeKeyRequest.
        if (other == null || other::class != this::class) return false
        
        other as RdTypeKeyRequest
        
        if (char != other.char) return false
        if (editorId != other.editorId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The start value 0 adds nothing, so a char hash c and an editorId hash e give 31*c + e.
        __r = __r*31 + char.hashCode()
        __r = __r*31 + editorId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdTypeKeyRequest (")
        printer.indent {
            print("char = "); char.print(printer); println()
            print("editorId = "); editorId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Produces the print output on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
