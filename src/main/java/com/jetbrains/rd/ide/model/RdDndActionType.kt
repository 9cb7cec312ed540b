package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * What a drag and drop in the project view does with what is dropped.
 */
enum class RdDndActionType {
    ADD, COPY, MOVE, LINK;

    companion object : IMarshaller<RdDndActionType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<RdDndActionType> = FrameworkMarshallers.enum<RdDndActionType>()
        override val _type: KClass<RdDndActionType> = RdDndActionType::class
        override val id: RdId get() = RdId(4613158313761845669L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDndActionType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDndActionType) = marshaller.write(ctx, buffer, value)
    }
}
