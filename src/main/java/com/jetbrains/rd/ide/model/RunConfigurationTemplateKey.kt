/*
 * Defines the fixed set of keys that name fields of a run configuration template, so they can
 * cross the rd protocol. The companion acts as this enum's marshaller under a fixed RdId, and it
 * hands every read and write to one shared enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RunConfigurationTemplateKey {
    Name,
    ProjectFilePath,
    ProjectKind,
    TargetFramework,
    StaticMethodName;

    companion object : IMarshaller<RunConfigurationTemplateKey> {
        override val _type: KClass<RunConfigurationTemplateKey> = RunConfigurationTemplateKey::class
        override val id: RdId get() = RdId(7457179151503593031)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunConfigurationTemplateKey
        = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunConfigurationTemplateKey)
        = marshaller.write(ctx, buffer, value)
        /**
         * Built by FrameworkMarshallers.enum, so the wire form of these constants is whatever that
         * marshaller defines.
         */
        val marshaller: UniversalMarshaller<RunConfigurationTemplateKey> = FrameworkMarshallers.enum<RunConfigurationTemplateKey>()
    }
}
