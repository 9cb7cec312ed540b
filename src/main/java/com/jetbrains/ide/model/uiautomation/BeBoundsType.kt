package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Which size of a control a bounds modifier sets.
 */
enum class BeBoundsType {
    PREFERRED_SIZE, MIN_SIZE, MAX_SIZE, FIXED_SIZE;

    companion object : IMarshaller<BeBoundsType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeBoundsType> = FrameworkMarshallers.enum<BeBoundsType>()
        override val _type: KClass<BeBoundsType> = BeBoundsType::class
        override val id: RdId get() = RdId(-1719566244038567963L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBoundsType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBoundsType) = marshaller.write(ctx, buffer, value)
    }
}
