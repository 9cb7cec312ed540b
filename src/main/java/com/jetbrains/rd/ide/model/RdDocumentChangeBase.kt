package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A change of a document's text; the subtypes are an edit and a reset.
 */
abstract class RdDocumentChangeBase (
    val documentId: RdDocumentId
) : RdPatchItem() {
    companion object : IAbstractDeclaration<RdDocumentChangeBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDocumentChangeBase {
            val objectStartPosition = buffer.position
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdDocumentChangeBase_Unknown(documentId, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDocumentChangeBase (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A RdDocumentChangeBase subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class RdDocumentChangeBase_Unknown (
    documentId: RdDocumentId,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdDocumentChangeBase(documentId), IUnknownInstance {
    companion object : IMarshaller<RdDocumentChangeBase_Unknown> {
        override val _type: KClass<RdDocumentChangeBase_Unknown> = RdDocumentChangeBase_Unknown::class
        override val id: RdId get() = RdId(-6553077870269192998L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDocumentChangeBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDocumentChangeBase_Unknown) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
