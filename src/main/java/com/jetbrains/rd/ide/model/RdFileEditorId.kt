/*
 * Carries a file editor identity made of a composite id, a provider string and an integer index,
 * and moves it across an rd protocol buffer through the companion marshaller. The read and write
 * functions must handle the fields in the same order: composite id, then string, then int.
 * Otherwise each side misparses the other's bytes. Equality, hash and printing all cover the same
 * three fields, so values that compare equal also hash alike.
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

data class RdFileEditorId (
    val compositeId: RdFileEditorCompositeId,
    val providerId: String,
    val index: Int
) : IPrintable {
    
    /**
     * The companion object is the marshaller itself, pairing the Kotlin class with a fixed
     * protocol id.
     */
    companion object : IMarshaller<RdFileEditorId> {
        override val _type: KClass<RdFileEditorId> = RdFileEditorId::class
    
        override val id: RdId get() = RdId(-8135015893844232375L)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileEditorId {
            // The composite id is decoded first through its own read because write puts it first,
            // and the string and int follow it in the buffer.
            val compositeId = RdFileEditorCompositeId.read(ctx, buffer)
            val providerId = buffer.readString()
            val index = buffer.readInt()
            return RdFileEditorId(compositeId, providerId, index)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileEditorId)  {
            RdFileEditorCompositeId.write(ctx, buffer, value.compositeId)
            buffer.writeString(value.providerId)
            buffer.writeInt(value.index)
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFileEditorId (")
        printer.indent {
            print("compositeId = "); compositeId.print(printer); println()
            print("providerId = "); providerId.print(printer); println()
            print("index = "); index.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdFileEditorId
        
        if (compositeId != other.compositeId) return false
        if (providerId != other.providerId) return false
        if (index != other.index) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Folds each field in with the multiply-by-31 step; fields hashing to 1, 2 and 3 give
        // ((0*31+1)*31+2)*31+3 = 1026.
        var __r = 0
        __r = __r*31 + compositeId.hashCode()
        __r = __r*31 + providerId.hashCode()
        __r = __r*31 + index.hashCode()
        return __r
    }
    override fun toString(): String {
        return "RdFileEditorId(compositeId=$compositeId, providerId=$providerId, index=$index)"
    }
}
