package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The side whose layout of a remote component is used.
 */
enum class LuxLayoutSource {
    Frontend, Backend;

    companion object : IMarshaller<LuxLayoutSource> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<LuxLayoutSource> = FrameworkMarshallers.enum<LuxLayoutSource>()
        override val _type: KClass<LuxLayoutSource> = LuxLayoutSource::class
        override val id: RdId get() = RdId(-5128117116964679423L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LuxLayoutSource = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LuxLayoutSource) = marshaller.write(ctx, buffer, value)
    }
}
