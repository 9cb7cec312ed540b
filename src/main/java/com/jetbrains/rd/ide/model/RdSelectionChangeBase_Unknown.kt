/*
 * Represents a RdSelectionChangeBase subtype whose id this side does not recognize, as built by
 * readUnknownInstance. It keeps the decoded editorId, the unrecognized RdId and the remaining
 * payload bytes, so the object can be sent on by writing editorId followed by those bytes
 * unchanged. The internal constructor limits creation to this module.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdSelectionChangeBase_Unknown internal constructor (
    editorId: TextControlId,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdSelectionChangeBase(editorId), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<RdSelectionChangeBase_Unknown> {
        override val _type: KClass<RdSelectionChangeBase_Unknown> = RdSelectionChangeBase_Unknown::class
        override val id: RdId get() = RdId(5642666814109583955L)
        
        /**
         * Reading through this marshaller is not supported; instances are created by
         * readUnknownInstance instead.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSelectionChangeBase_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSelectionChangeBase_Unknown)  {
            TextControlId.write(ctx, buffer, value.editorId)
            // The bytes are written raw with no length prefix, reproducing the layout that
            // readUnknownInstance consumed.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdSelectionChangeBase_Unknown
        
        if (editorId != other.editorId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + editorId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSelectionChangeBase_Unknown (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // Renders the print output through a single-line printer.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
