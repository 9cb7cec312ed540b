package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The side that created a document model.
 */
enum class CreationSide {
    Frontend, Backend;

    companion object : IMarshaller<CreationSide> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<CreationSide> = FrameworkMarshallers.enum<CreationSide>()
        override val _type: KClass<CreationSide> = CreationSide::class
        override val id: RdId get() = RdId(-1682589184750188407L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CreationSide = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CreationSide) = marshaller.write(ctx, buffer, value)
    }
}
