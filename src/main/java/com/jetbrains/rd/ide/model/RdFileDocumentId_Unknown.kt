/*
 * Represents a file document id whose concrete type was not recognised, keeping the shared path
 * and protocol together with the unrecognised type id and the bytes left unparsed. Its marshaller
 * can only write. It emits the two strings the same way as RdFileDocumentIdImpl and then the kept
 * bytes, so the output keeps the fields in their original order. Equality, hashing and printing
 * consider only filePath and protocol.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdFileDocumentId_Unknown (
    filePath: String,
    protocol: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdFileDocumentId(filePath, protocol), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<RdFileDocumentId_Unknown> {
        override val _type: KClass<RdFileDocumentId_Unknown> = RdFileDocumentId_Unknown::class
        override val id: RdId get() = RdId(209208970691920674)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileDocumentId_Unknown  {
            // Reading always throws, so this marshaller can only write instances that already
            // exist.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        // Known fields are written as interned strings, then the unparsed remainder as raw bytes
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileDocumentId_Unknown)  {
            ctx.writeInterned(buffer, value.filePath, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
            ctx.writeInterned(buffer, value.protocol, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Equality looks only at filePath and protocol, so two unknown instances that differ in
        // unknownId or unknownBytes still compare equal. An unknown instance never equals an
        // RdFileDocumentIdImpl, because their runtime classes differ.
        if (other == null || other::class != this::class) return false
        
        other as RdFileDocumentId_Unknown
        
        if (filePath != other.filePath) return false
        if (protocol != other.protocol) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Uses the same fields as equals, which keeps hashCode consistent with it even though
        // unknownId and unknownBytes are ignored.
        __r = __r*31 + filePath.hashCode()
        __r = __r*31 + protocol.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The printed form also leaves out unknownId and unknownBytes, so toString shows only the
        // two strings.
        printer.println("RdFileDocumentId_Unknown (")
        printer.indent {
            print("filePath = "); filePath.print(printer); println()
            print("protocol = "); protocol.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
