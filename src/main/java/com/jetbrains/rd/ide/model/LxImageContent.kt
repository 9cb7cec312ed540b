package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

/**
 * Polymorphic base of the encoded pixels of an image; subtypes this side does not know are kept as
 * LxImageContent_Unknown.
 */
abstract class LxImageContent : IPrintable {
    companion object : IAbstractDeclaration<LxImageContent> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LxImageContent {
            val objectStartPosition = buffer.position
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return LxImageContent_Unknown(unknownId, unknownBytes)
        }
    }
}
