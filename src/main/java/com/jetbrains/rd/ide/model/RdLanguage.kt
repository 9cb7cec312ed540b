/*
 * Holds a language identifier string and converts it to and from the rd wire format through its
 * companion marshaller, which writes and reads that single string. Equality and hashing depend on
 * the id alone, and print renders it through a PrettyPrinter.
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

data class RdLanguage (
    val id: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdLanguage> {
        override val _type: KClass<RdLanguage> = RdLanguage::class
        /**
         * Builds the same fixed RdId on every access.
         */
        override val id: RdId get() = RdId(17828455867995165L)
    
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdLanguage = RdLanguage(
            buffer.readString()
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdLanguage)  {
            buffer.writeString(value.id)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of any subclass is never equal to an
        // RdLanguage.
        if (other == null || other::class != this::class) return false
        
        other as RdLanguage
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result equals id.hashCode(), since 0*31 adds nothing.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdLanguage (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
}
