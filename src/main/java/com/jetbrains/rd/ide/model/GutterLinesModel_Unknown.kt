/*
 * Stands in for a gutter lines model whose concrete subtype this side cannot decode, keeping its
 * document version, its list of line states and the rest of its payload as raw bytes. The
 * companion marshaller cannot read, since read always throws, but it can write the instance back
 * out. On write, the version and each line go through polymorphic serialization, so any registered
 * subtype (including unknown line states) is written with its own marshaller. Equality, hashing
 * and printing use only docVersion and lineList.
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
class GutterLinesModel_Unknown(
    docVersion: AbstractDocumentVersion,
    lineList: List<GutterLineStateModel>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : GutterLinesModel(docVersion, lineList), IUnknownInstance {
    companion object : IMarshaller<GutterLinesModel_Unknown> {
        override val _type: KClass<GutterLinesModel_Unknown> = GutterLinesModel_Unknown::class
        
        override val id: RdId get() = RdId(-2640180372258214909)
        
        /**
         * Any attempt to deserialize through this marshaller fails with NotImplementedError.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GutterLinesModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GutterLinesModel_Unknown) {
            // Writing docVersion polymorphically lets it be any registered AbstractDocumentVersion
            // subtype rather than one fixed type.
            ctx.serializers.writePolymorphic(ctx, buffer, value.docVersion)
            // The element count is written as an Int before the elements, so an empty list writes
            // only 0, and each line is then written polymorphically in list order.
            buffer.writeInt(value.lineList.size); value.lineList.forEach { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            // The kept raw bytes always come last, after the known fields.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so a plain GutterLinesModel with the same fields is
        // not equal.
        if (other == null || other::class != this::class) return false
        
        val unknown = other as GutterLinesModel_Unknown
        if (docVersion != other.docVersion) return false
        // List equality checks size and then each element in order, so the elements' own equals
        // decide, and an unknown line compares by its offsets alone.
        if (lineList != other.lineList) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Built as 31*docVersion.hashCode() + lineList.hashCode(), which matches the fields used
        // in equals.
        __r = __r*31 + docVersion.hashCode()
        __r = __r*31 + lineList.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GutterLinesModel_Unknown (")
        printer.indent {
            print("docVersion = "); docVersion.print(printer); println()
            print("lineList = "); lineList.print(printer); println()
        }
        printer.print(")")
    }
}
