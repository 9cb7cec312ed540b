/*
 * Represents a document identity carried by a single descriptor string, as a subtype of
 * RdDocumentId. The companion serves as its marshaller. Write sends the descriptor through the
 * context's interning under the "Protocol" key, and read restores it the same way, so both sides
 * must use the same key. Equality, hashing and printing depend on the descriptor alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdAbstractDocumentId (
    val descriptor: String
) : RdDocumentId()
{
    //companion
    
    companion object : IMarshaller<RdAbstractDocumentId> {
        override val _type: KClass<RdAbstractDocumentId> = RdAbstractDocumentId::class
        
        /**
         * Fixed type id for this marshaller; both sides of the protocol must agree on it.
         */
        override val id: RdId = RdId(4545147706368022493)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAbstractDocumentId  {
            val descriptor = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
            return RdAbstractDocumentId(descriptor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAbstractDocumentId)  {
            ctx.writeInterned(buffer, value.descriptor, "Protocol") { _, _, v -> buffer.writeString(v); }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The class must match exactly, so another RdDocumentId subtype with the same descriptor
        // is not equal.
        if (other == null || other::class != this::class) return false
        
        other as RdAbstractDocumentId
        
        if (descriptor != other.descriptor) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0 makes the result equal descriptor.hashCode(); a descriptor hashing to 7
        // gives 0*31+7 = 7.
        __r = __r*31 + descriptor.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAbstractDocumentId (")
        printer.indent {
            print("descriptor = "); descriptor.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
