/*
 * Stands in for a gutter line state whose concrete subtype this side cannot decode, keeping its
 * start and end offsets and the rest of its payload as raw bytes. The companion marshaller works
 * in one direction only: read always throws, while write sends the two offsets and then the kept
 * bytes unchanged. Equality, hashing and printing use the two offsets alone.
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

/**
 * Unknown model.
 * Stands for an instance of a model type this side does not know; the raw bytes are kept so they can be written back.
 */
class GutterLineStateModel_Unknown(
    startOffset: Int,
    endOffset: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : GutterLineStateModel(startOffset, endOffset), IUnknownInstance {
    companion object : IMarshaller<GutterLineStateModel_Unknown> {
        override val _type: KClass<GutterLineStateModel_Unknown> = GutterLineStateModel_Unknown::class
        
        /**
         * A new RdId is built from this fixed constant on each access.
         */
        override val id: RdId get() = RdId(-2767037432223685691)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GutterLineStateModel_Unknown {
            // Any attempt to deserialize through this marshaller fails with NotImplementedError.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GutterLineStateModel_Unknown) {
            // The offsets go first, in constructor order, and the kept bytes follow exactly as
            // they were stored.
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so a base GutterLineStateModel or another
        // subclass with the same offsets is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        val unknown = other as GutterLineStateModel_Unknown
        // Neither unknownId nor unknownBytes is compared, so two instances whose offsets match are
        // equal even if their kept bytes differ.
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The hash uses the same two fields as equals, for example start 3 and end 7 give 0*31+3 =
        // 3, then 3*31+7 = 100.
        var __r = 0
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GutterLineStateModel_Unknown (")
        printer.indent {
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
        }
        printer.print(")")
    }
}
