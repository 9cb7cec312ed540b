/*
 * Represents an RdRequest whose type id is not recognized, keeping that id and the raw bytes of
 * its payload. It can only be written, not read: the marshaller emits the stored bytes back, while
 * read throws.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdRequest_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdRequest (), IUnknownInstance {
    companion object : IMarshaller<RdRequest_Unknown> {
        override val _type: KClass<RdRequest_Unknown> = RdRequest_Unknown::class
        override val id: RdId get() = RdId(-8917440598243334635)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRequest_Unknown  {
            // Reading always fails with NotImplementedError, so this marshaller serves only to
            // write instances that already exist.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRequest_Unknown)  {
            // The stored bytes are emitted as they are, with no re-encoding of the payload.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }



    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdRequest_Unknown


        // Only the class is compared, so any two instances are equal; hashCode returning 0 keeps
        // hashing consistent with that.
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRequest_Unknown (")
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
