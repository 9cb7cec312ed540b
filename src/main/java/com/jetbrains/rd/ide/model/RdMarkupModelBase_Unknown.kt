package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import kotlin.reflect.KClass

/**
 * A RdMarkupModelBase subtype this side has no class for: the common members are kept and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class RdMarkupModelBase_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdMarkupModelBase(), IUnknownInstance {
    companion object : IMarshaller<RdMarkupModelBase_Unknown> {
        override val _type: KClass<RdMarkupModelBase_Unknown> = RdMarkupModelBase_Unknown::class
        override val id: RdId get() = RdId(-1370280762706516520L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdMarkupModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMarkupModelBase_Unknown) {
            value.rdid.write(buffer)

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): RdMarkupModelBase_Unknown {
        return RdMarkupModelBase_Unknown(
            unknownId,
            unknownBytes
        )
    }
}
