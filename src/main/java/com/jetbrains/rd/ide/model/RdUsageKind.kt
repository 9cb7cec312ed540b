package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The kind of a found usage.
 */
enum class RdUsageKind {
    Usage, Read, Write, Declaration;

    companion object : IMarshaller<RdUsageKind> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<RdUsageKind> = FrameworkMarshallers.enum<RdUsageKind>()
        override val _type: KClass<RdUsageKind> = RdUsageKind::class
        override val id: RdId get() = RdId(-9145915021711341548L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageKind = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageKind) = marshaller.write(ctx, buffer, value)
    }
}
