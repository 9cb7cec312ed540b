/*
 * Models a file document id made of a file path and a protocol string, and supplies its wire
 * format, value equality and text form. The companion object writes the two strings in a fixed
 * order, filePath then protocol, and read must consume them in that same order. Equality and
 * hashing use only those two strings, and toString reuses print with a single-line printer.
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

class RdFileDocumentIdImpl (
    filePath: String,
    protocol: String
) : RdFileDocumentId(filePath, protocol) {
    //companion
    
    companion object : IMarshaller<RdFileDocumentIdImpl> {
        override val _type: KClass<RdFileDocumentIdImpl> = RdFileDocumentIdImpl::class
        override val id: RdId get() = RdId(4949407787960132087)
        
        // Both strings go through the "Protocol" intern root when the context has one
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileDocumentIdImpl  {
            // Reads filePath first because write emits it first; swapping these two lines would
            // silently exchange the path and protocol of every decoded id.
            val filePath = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
            val protocol = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
            return RdFileDocumentIdImpl(filePath, protocol)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileDocumentIdImpl)  {
            ctx.writeInterned(buffer, value.filePath, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
            ctx.writeInterned(buffer, value.protocol, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes instead of using an is check means an RdFileDocumentIdImpl
        // never equals another RdFileDocumentId subclass, even when path and protocol are
        // identical.
        if (other == null || other::class != this::class) return false
        
        other as RdFileDocumentIdImpl
        
        if (filePath != other.filePath) return false
        if (protocol != other.protocol) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Combines the same two fields that equals compares, with a multiplier of 31: for hashes 5
        // and 7 this gives 0*31+5 = 5, then 5*31+7 = 162.
        __r = __r*31 + filePath.hashCode()
        __r = __r*31 + protocol.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFileDocumentIdImpl (")
        printer.indent {
            print("filePath = "); filePath.print(printer); println()
            print("protocol = "); protocol.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
