package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import kotlin.reflect.KClass

/**
 * A RdFileId subtype this side has no class for: the common members are kept and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class RdFileId_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdFileId(), IUnknownInstance {
    companion object : IMarshaller<RdFileId_Unknown> {
        override val _type: KClass<RdFileId_Unknown> = RdFileId_Unknown::class
        override val id: RdId get() = RdId(3669318724358483111L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileId_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileId_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
