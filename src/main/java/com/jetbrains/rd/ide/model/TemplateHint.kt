package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The key a live template is expanded with.
 */
enum class TemplateHint {
    Default, Tab, Enter, Space;

    companion object : IMarshaller<TemplateHint> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<TemplateHint> = FrameworkMarshallers.enum<TemplateHint>()
        override val _type: KClass<TemplateHint> = TemplateHint::class
        override val id: RdId get() = RdId(-1261076161965645356L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TemplateHint = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TemplateHint) = marshaller.write(ctx, buffer, value)
    }
}
