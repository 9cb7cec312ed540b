package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/**
 * A Navigation subtype this side has no class for: the common members are kept and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class Navigation_Unknown (
    projectId: RdProjectId,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : Navigation(projectId), IUnknownInstance {
    companion object : IMarshaller<Navigation_Unknown> {
        override val _type: KClass<Navigation_Unknown> = Navigation_Unknown::class
        override val id: RdId get() = RdId(3266500421527781974L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Navigation_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Navigation_Unknown) {
            RdProjectId.write(ctx, buffer, value.projectId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
