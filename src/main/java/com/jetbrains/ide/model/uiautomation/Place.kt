package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Where a search box stands.
 */
enum class Place {
    Default;

    companion object : IMarshaller<Place> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<Place> = FrameworkMarshallers.enum<Place>()
        override val _type: KClass<Place> = Place::class
        override val id: RdId get() = RdId(621149364L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Place = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Place) = marshaller.write(ctx, buffer, value)
    }
}
