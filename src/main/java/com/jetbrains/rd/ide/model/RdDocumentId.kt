package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

/**
 * Polymorphic base of the RdDocumentId values; the concrete subtype travels as its type id, and subtypes this
 * side does not know are kept as RdDocumentId_Unknown.
 */
abstract class RdDocumentId : RdPatchItemId() {
    companion object : IAbstractDeclaration<RdDocumentId> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDocumentId {
            val objectStartPosition = buffer.position
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdDocumentId_Unknown(unknownId, unknownBytes)
        }
    }
}
