package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How the listening port of a forwarding is chosen.
 */
enum class PortStrategy {
    ExactPort, AnyFree, ExactOrAnyFree;

    companion object : IMarshaller<PortStrategy> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<PortStrategy> = FrameworkMarshallers.enum<PortStrategy>()
        override val _type: KClass<PortStrategy> = PortStrategy::class
        override val id: RdId get() = RdId(-1354378848018932025L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PortStrategy = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PortStrategy) = marshaller.write(ctx, buffer, value)
    }
}
