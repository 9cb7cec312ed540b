package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Whether the host port is opened on the client (direct) or the client port on the host (reversed).
 */
enum class RdPortDirectionType {
    Direct, Reversed;

    companion object : IMarshaller<RdPortDirectionType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<RdPortDirectionType> = FrameworkMarshallers.enum<RdPortDirectionType>()
        override val _type: KClass<RdPortDirectionType> = RdPortDirectionType::class
        override val id: RdId get() = RdId(-1912807995207241421L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPortDirectionType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPortDirectionType) = marshaller.write(ctx, buffer, value)
    }
}
