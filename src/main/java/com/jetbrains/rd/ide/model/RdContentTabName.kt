/*
 * Wraps a single content tab name as a printable value type that the rd protocol can send. The
 * companion marshaller writes and reads only that one string, and equality and hashing depend on
 * it alone.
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

data class RdContentTabName (
    val name: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdContentTabName> {
        override val _type: KClass<RdContentTabName> = RdContentTabName::class
        override val id: RdId get() = RdId(8993493622517190156L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdContentTabName  {
            val name = buffer.readString()
            return RdContentTabName(name)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdContentTabName)  {
            // Only the string goes on the wire, so adding a field means changing read and write
            // together.
            buffer.writeString(value.name)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdContentTabName
        
        if (name != other.name) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field, the result equals name.hashCode(); for name "x" it is 0*31+120 = 120.
        __r = __r*31 + name.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdContentTabName (")
        printer.indent {
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
}
