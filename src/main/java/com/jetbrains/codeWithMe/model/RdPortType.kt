package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Transport protocol of a forwarded port.
 */
enum class RdPortType {
    TCP, UDP;

    companion object : IMarshaller<RdPortType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<RdPortType> = FrameworkMarshallers.enum<RdPortType>()
        override val _type: KClass<RdPortType> = RdPortType::class
        override val id: RdId get() = RdId(17828578469065760L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPortType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPortType) = marshaller.write(ctx, buffer, value)
    }
}
