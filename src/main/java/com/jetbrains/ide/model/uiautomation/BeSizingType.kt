package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Whether a grid cell fits its content or fills the free space.
 */
enum class BeSizingType {
    Fit, Fill;

    companion object : IMarshaller<BeSizingType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeSizingType> = FrameworkMarshallers.enum<BeSizingType>()
        override val _type: KClass<BeSizingType> = BeSizingType::class
        override val id: RdId get() = RdId(-1719121754407299794L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSizingType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSizingType) = marshaller.write(ctx, buffer, value)
    }
}
