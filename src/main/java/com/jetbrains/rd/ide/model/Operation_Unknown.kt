/*
 * Represents an Operation subtype not recognized here, keeping its id and raw payload; the
 * companion marshaller can only write it, and equality, hashing and printing look at the inherited
 * timestamp alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class Operation_Unknown(
    timestamp: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : Operation(
    timestamp
), IUnknownInstance {
    
    companion object : IMarshaller<Operation_Unknown> {
        override val _type: KClass<Operation_Unknown> = Operation_Unknown::class
        
        override val id: RdId get() = RdId(5160085802178605439)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Operation_Unknown = throw NotImplementedError("Unknown instances should not be read via serializer")
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Operation_Unknown)  {
            // Writes the timestamp, then the kept bytes; unknownId itself is not written.
            buffer.writeInt(value.timestamp)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other === null || other::class != this::class) return false
        
        other as Operation_Unknown
        
        // Only class and timestamp are compared, so two unknown operations with timestamp 5 but
        // different unknownId or bytes are equal.
        if (timestamp != other.timestamp) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // Hash depends only on timestamp to stay consistent with equals; for timestamp 5 this
        // gives 0*31 + 5 = 5.
        __r = __r*31 + timestamp.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("Operation_Unknown (")
        printer.indent {
            print("timestamp = "); timestamp.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
