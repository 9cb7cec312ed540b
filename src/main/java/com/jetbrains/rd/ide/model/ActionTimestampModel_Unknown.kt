/*
 * Holds a timestamp model whose subtype id had no registered serializer, keeping the id and the
 * raw payload so the value can be written back unchanged. Instances come from
 * ActionTimestampModel's readUnknownInstance, not from this marshaller's read.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ActionTimestampModel_Unknown (override val unknownId: RdId, val unknownBytes: ByteArray) : ActionTimestampModel(), IUnknownInstance {
    override fun print(printer: PrettyPrinter) {
        printer.println("ActionTimestampModel_Unknown (")
        printer.print(")")
    }
    companion object : IMarshaller<ActionTimestampModel_Unknown> {
        override val _type: KClass<ActionTimestampModel_Unknown> = ActionTimestampModel_Unknown::class
        override val id: RdId get() = RdId(-4621942193785557209)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionTimestampModel_Unknown  {
            // Reading is left to the base declaration, which is given the payload size; calling
            // this always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionTimestampModel_Unknown)  {
            // Only the stored bytes are written, with no length prefix, so the output matches the
            // payload consumed when the instance was read.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    // All unknown instances of this type compare equal; the raw bytes are not compared
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as ActionTimestampModel_Unknown
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // A constant zero keeps hashCode consistent with equals, which treats every instance as
        // equal.
        return __r
    }
    override fun toString(): String {
        return PrettyPrinter().singleLine().also { print(it) }.toString()
    }
}
