package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The kind of result a console filter gives.
 */
enum class FilterKind {
    Hyperlink, Highlighter, Inlay;

    companion object : IMarshaller<FilterKind> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<FilterKind> = FrameworkMarshallers.enum<FilterKind>()
        override val _type: KClass<FilterKind> = FilterKind::class
        override val id: RdId get() = RdId(17516341874728863L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FilterKind = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilterKind) = marshaller.write(ctx, buffer, value)
    }
}
