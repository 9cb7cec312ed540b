/*
 * Holds one piece of text together with its RdSimpleTextAttributes and serializes it as a string
 * followed by the attributes. Because read consumes fields in the same order that write emits
 * them, any field added to one method must be added to the other at the same position. Equality
 * and hashing combine both fields.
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

data class RdTextChunk (
    val text: String,
    val attributes: RdSimpleTextAttributes
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdTextChunk> {
        override val _type: KClass<RdTextChunk> = RdTextChunk::class
        
        override val id: RdId get() = RdId(552689074287868187L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTextChunk  {
            // The text must be read before the attributes, mirroring the order in write.
            val text = buffer.readString()
            val attributes = RdSimpleTextAttributes.read(ctx, buffer)
            return RdTextChunk(text, attributes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTextChunk)  {
            buffer.writeString(value.text)
            RdSimpleTextAttributes.write(ctx, buffer, value.attributes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so null or any other type is unequal.
        if (other?.javaClass != javaClass) return false
        
        other as RdTextChunk
        
        if (text != other.text) return false
        if (attributes != other.attributes) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Hash is 31*hash(text)+hash(attributes); e.g. text hash 1 and attributes hash 2 give
        // (0*31+1)*31+2 = 33.
        __r = __r*31 + text.hashCode()
        __r = __r*31 + attributes.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdTextChunk (")
        // The attributes print through their own print method, nested one indent level inside this
        // chunk's block.
        printer.indent {
            print("text = "); text.print(printer); println()
            print("attributes = "); attributes.print(printer); println()
        }
        printer.print(")")
    }
}
