/*
 * Bundles a failure message with an external-system task id and moves both across the wire. The
 * constructor takes the message first, yet the companion writes and reads the id first and the
 * message second. Equality, hashing and printing all cover both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class OnFailureArgs (
    val message: String,
    id: ExternalSystemTaskIdModel
) : ExternalSystemIdHolder(id)
{
    
    companion object : IMarshaller<OnFailureArgs> {
        override val _type: KClass<OnFailureArgs> = OnFailureArgs::class
        override val id: RdId get() = RdId(-5941874852664749867)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnFailureArgs  {
            // Read order follows write order, id then string, not the constructor's parameter
            // order; swapping these two lines would decode the id from the message bytes.
            val id_ = ExternalSystemTaskIdModel.read(ctx, buffer)
            val message = buffer.readString()
            return OnFailureArgs(message, id_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnFailureArgs)  {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.id)
            buffer.writeString(value.message)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as OnFailureArgs
        
        if (message != other.message) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The message hash is mixed first, so for a message hashing to m and an id hashing to i
        // the result is m*31+i, wrapping on overflow.
        __r = __r*31 + message.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OnFailureArgs (")
        printer.indent {
            print("message = "); message.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
