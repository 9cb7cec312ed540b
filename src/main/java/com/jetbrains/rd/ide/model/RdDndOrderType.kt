package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Where a drop lands relative to the node under the pointer.
 */
enum class RdDndOrderType {
    Before, Into, After;

    companion object : IMarshaller<RdDndOrderType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<RdDndOrderType> = FrameworkMarshallers.enum<RdDndOrderType>()
        override val _type: KClass<RdDndOrderType> = RdDndOrderType::class
        override val id: RdId get() = RdId(-8181963748831772173L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDndOrderType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDndOrderType) = marshaller.write(ctx, buffer, value)
    }
}
