/*
 * Wraps a host's name and serializes it for the rd protocol as a single string through the
 * companion marshaller. equals, hashCode and print depend only on that name. HostTerminatedInfo
 * embeds this type by calling these read and write functions directly.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HostInfo (
    val name: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<HostInfo> {
        override val _type: KClass<HostInfo> = HostInfo::class
        override val id: RdId get() = RdId(18287752600489)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HostInfo  {
            // No nullable wrapper is used here, unlike the message in HostTerminatedInfo, so the
            // name is a non-null string on both the writing and reading side.
            val name = buffer.readString()
            return HostInfo(name)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HostInfo)  {
            buffer.writeString(value.name)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as HostInfo
        
        if (name != other.name) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Seeding with 0 and folding in one field gives 0*31 + name.hashCode(), which is exactly
        // the string's own hash. For example, the name "a" yields 97.
        var __r = 0
        __r = __r*31 + name.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HostInfo (")
        printer.indent {
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
}
