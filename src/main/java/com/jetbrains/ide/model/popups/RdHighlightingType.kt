package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How a fragment of a diff preview is highlighted.
 */
enum class RdHighlightingType {
    Inserted, Deleted, Modified;

    companion object : IMarshaller<RdHighlightingType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<RdHighlightingType> = FrameworkMarshallers.enum<RdHighlightingType>()
        override val _type: KClass<RdHighlightingType> = RdHighlightingType::class
        override val id: RdId get() = RdId(-3256419773343463731L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdHighlightingType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdHighlightingType) = marshaller.write(ctx, buffer, value)
    }
}
