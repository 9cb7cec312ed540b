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
 * A document id given by the id of its file.
 */
abstract class RdDocumentIdWithFileId (
    val fileId: RdFileId
) : RdDocumentId() {
    companion object : IAbstractDeclaration<RdDocumentIdWithFileId> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDocumentIdWithFileId {
            val objectStartPosition = buffer.position
            val fileId = ctx.serializers.readPolymorphic<RdFileId>(ctx, buffer, RdFileId)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdDocumentIdWithFileId_Unknown(fileId, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDocumentIdWithFileId (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A RdDocumentIdWithFileId subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class RdDocumentIdWithFileId_Unknown (
    fileId: RdFileId,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdDocumentIdWithFileId(fileId), IUnknownInstance {
    companion object : IMarshaller<RdDocumentIdWithFileId_Unknown> {
        override val _type: KClass<RdDocumentIdWithFileId_Unknown> = RdDocumentIdWithFileId_Unknown::class
        override val id: RdId get() = RdId(3368811813267182969L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDocumentIdWithFileId_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDocumentIdWithFileId_Unknown) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
