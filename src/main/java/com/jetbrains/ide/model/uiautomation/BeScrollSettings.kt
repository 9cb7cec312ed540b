package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How a tree scrolls to its selection.
 */
enum class BeScrollSettings {
    DO_NOT_AUTOSCROLL;

    companion object : IMarshaller<BeScrollSettings> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeScrollSettings> = FrameworkMarshallers.enum<BeScrollSettings>()
        override val _type: KClass<BeScrollSettings> = BeScrollSettings::class
        override val id: RdId get() = RdId(5956064567965011814L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeScrollSettings = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeScrollSettings) = marshaller.write(ctx, buffer, value)
    }
}
