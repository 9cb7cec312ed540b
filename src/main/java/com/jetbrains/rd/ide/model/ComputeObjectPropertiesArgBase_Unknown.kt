/*
 * Wraps an unrecognised object-property argument. readUnknownInstance in the base companion fills
 * it with the id and raw bytes, and this marshaller only writes those bytes back. Reading through
 * the marshaller is refused, and equality, hashing and printing ignore both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ComputeObjectPropertiesArgBase_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ComputeObjectPropertiesArgBase(), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<ComputeObjectPropertiesArgBase_Unknown> {
        override val _type: KClass<ComputeObjectPropertiesArgBase_Unknown> = ComputeObjectPropertiesArgBase_Unknown::class
        
        override val id: RdId get() = RdId(-6503241943620727620L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComputeObjectPropertiesArgBase_Unknown  {
            // Instances come from readUnknownInstance, which is given the size. This read has no
            // size to work from, so it throws instead.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComputeObjectPropertiesArgBase_Unknown)  {
            // The bytes go out raw, with no length prefix or id, just as readByteArrayRaw took
            // them in.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ComputeObjectPropertiesArgBase_Unknown
        
        // No fields are compared, so any two instances are equal whatever their unknownId or
        // bytes. hashCode returns 0 to match.
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ComputeObjectPropertiesArgBase_Unknown (")
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
