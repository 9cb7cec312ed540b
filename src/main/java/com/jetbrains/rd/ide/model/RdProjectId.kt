/*
 * Wraps a single string identifier and supplies its wire format, equality, hash and pretty-printed
 * form. The companion marshaller writes the string either directly or through the "Protocol"
 * intern root of the serialization context. Read mirrors write branch for branch, so both ends
 * must agree on whether that root is registered, or the stream falls out of step.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdProjectId (
    val value: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdProjectId> {
        override val _type: KClass<RdProjectId> = RdProjectId::class
        override val id: RdId get() = RdId(552686012145125871L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectId  {
            // interned through the "Protocol" root when one is registered, plain string otherwise
            val value_ = let  {
                // With no "Protocol" root the value is a plain string, matching the first branch
                // of write.
                val ctxRoot = ctx.internRoots["Protocol"]
                if (ctxRoot == null) {
                    buffer.readString()
                } else {
                    val raw = buffer.readInternId()
                    // An invalid id means write could not intern the value and appended the raw
                    // string after the id, so the string is read next.
                    if (raw.isValid) {
                        (ctxRoot.unIntern<String>(raw))
                    } else {
                        buffer.readString()
                    }
                }
            }
            return RdProjectId(value_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectId)  {
            let  {
                val ctxRoot = ctx.internRoots["Protocol"]
                
                if (ctxRoot == null) {
                    buffer.writeString(value.value)
                } else {
                    // If interning fails, the invalid id is still written and the raw string
                    // follows it, which is the layout read's invalid branch expects.
                    val interned = ctxRoot.intern(value.value)
                    buffer.writeInternId(interned)
                    if (!interned.isValid) buffer.writeString(value.value)
                }}
            
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires exactly the same runtime class, so an instance of any other type never compares
        // equal.
        if (other == null || other::class != this::class) return false
        
        other as RdProjectId
        
        if (value != other.value) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Because __r starts at 0, the result is just value.hashCode(): 0*31 + h = h.
        __r = __r*31 + value.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectId (")
        printer.indent  {
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
