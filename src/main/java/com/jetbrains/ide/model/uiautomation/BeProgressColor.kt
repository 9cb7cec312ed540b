/*
 * Enumerates the three colours a progress bar can take and serializes them through the enum
 * marshaller that the companion delegates to.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The colour of a progress bar.
 */
enum class BeProgressColor {
    Green, Yellow, Red;

    companion object : IMarshaller<BeProgressColor> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeProgressColor> = FrameworkMarshallers.enum<BeProgressColor>()
        override val _type: KClass<BeProgressColor> = BeProgressColor::class
        /**
         * Fixed type id for this enum in polymorphic serialization; the peer must use the same
         * value.
         */
        override val id: RdId get() = RdId(-8338014396013385440L)
        /**
         * read and write only forward to marshaller, so the companion and marshaller encode values
         * the same way.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeProgressColor = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeProgressColor) = marshaller.write(ctx, buffer, value)
    }
}
