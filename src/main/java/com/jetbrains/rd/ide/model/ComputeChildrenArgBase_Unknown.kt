/*
 * Carries an unrecognized argument subtype as its id and its raw bytes, and is built by
 * ComputeChildrenArgBase.readUnknownInstance. Its marshaller writes the captured bytes back
 * unchanged. It never reads, because instances come only from that unknown-instance path. Equality
 * and hashing ignore both fields, so all instances compare equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.NotImplementedError
import kotlin.reflect.KClass

/**
 * The internal constructor limits creation to this module, such as the reader in
 * ComputeChildrenArgBase.
 */
class ComputeChildrenArgBase_Unknown internal constructor(override val unknownId: RdId, val unknownBytes: ByteArray) : ComputeChildrenArgBase(), IUnknownInstance {

    companion object : IMarshaller<ComputeChildrenArgBase_Unknown> {
        override val _type: KClass<ComputeChildrenArgBase_Unknown> = ComputeChildrenArgBase_Unknown::class

        override val id: RdId get() = RdId(-5413905233252141841)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComputeChildrenArgBase_Unknown)  {
            // Only the captured bytes are written here, with no count of their own in front of
            // them.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComputeChildrenArgBase_Unknown {
            // Always throws, because these objects are made from raw bytes by readUnknownInstance
            // and not through this marshaller.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ComputeChildrenArgBase_Unknown


        // No fields are compared, so any two instances are equal whatever their unknownId or
        // bytes.
        return true
    }
    //hash code trait
    override fun hashCode(): Int{
        var __r = 0
        // A constant 0 keeps hashCode consistent with equals, which treats all instances as equal.
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints only the type name and brackets, without showing unknownId or the bytes.
        printer.println("ComputeChildrenArgBase_Unknown (")
        printer.print(")")
    }
    override fun toString() : String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
