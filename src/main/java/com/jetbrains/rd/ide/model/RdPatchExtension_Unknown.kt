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
 * A RdPatchExtension subtype this side has no class for: the common members are kept and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class RdPatchExtension_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdPatchExtension(), IUnknownInstance {
    companion object : IMarshaller<RdPatchExtension_Unknown> {
        override val _type: KClass<RdPatchExtension_Unknown> = RdPatchExtension_Unknown::class
        override val id: RdId get() = RdId(341584682692058433L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchExtension_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchExtension_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
