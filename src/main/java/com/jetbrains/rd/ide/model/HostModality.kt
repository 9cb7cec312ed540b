/*
 * A serializable value carrying one message string. Its companion marshaller reads and writes that
 * string as the whole payload, and equality, hashing and printing all rest on it.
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
 * Although this is a data class, equals and hashCode are written out below, and equals requires
 * the exact same runtime class.
 */
data class HostModality (
    val message: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<HostModality> {
        override val _type: KClass<HostModality> = HostModality::class
        
        /**
         * This constant matches the RdId used when HostModalityStateModel registers the lazy
         * marshaller for this type, so the two must change together.
         */
        override val id: RdId get() = RdId(-1557620393482255268)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HostModality {
            // There is a single string field, so read and write must keep this one-field layout in
            // step.
            val message = buffer.readString()
            return HostModality(message)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HostModality) {
            buffer.writeString(value.message)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        val modality = other as HostModality
        if (message != other.message) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The loop starts from 0, so the result is 0*31 + message.hashCode(), which is just the
        // message's own hash.
        __r = __r*31 + message.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HostModality (")
        printer.indent {
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
}
