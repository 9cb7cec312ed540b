/*
 * Carries one HTTP header as an immutable name/value pair and lets it cross the rd protocol. The
 * companion marshaller writes the name and then the value as two strings, and read takes them back
 * in that same order, so both sides must keep it. Equality, hashing and pretty-printing all use
 * both fields.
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

/**
 * <p>
 * Represents an http header
 * </p>
 * @property name The name of the header
 * @property value The value of the header
 */
data class RdCefHeader (
    val name: String,
    val value: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdCefHeader> {
        override val _type: KClass<RdCefHeader> = RdCefHeader::class
        override val id get() = RdId(552674557936657356)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefHeader {
            // Both fields are plain strings, so reading them out of order would not fail but would
            // silently swap name and value.
            val name = buffer.readString()
            val value = buffer.readString()
            return RdCefHeader(name, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefHeader)  {
            buffer.writeString(value.name)
            buffer.writeString(value.value)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdCefHeader
        
        if (name != other.name) return false
        if (value != other.value) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each field is folded in with factor 31: with name hash n and value hash v the result is
        // 31*n + v, so swapping name and value usually changes the hash.
        __r = __r*31 + name.hashCode()
        __r = __r*31 + value.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCefHeader (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
