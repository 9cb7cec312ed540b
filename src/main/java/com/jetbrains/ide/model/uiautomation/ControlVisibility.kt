package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How a control shows: visible, hidden keeping its place, or collapsed.
 */
enum class ControlVisibility {
    Visible, Hidden, Collapsed;

    companion object : IMarshaller<ControlVisibility> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<ControlVisibility> = FrameworkMarshallers.enum<ControlVisibility>()
        override val _type: KClass<ControlVisibility> = ControlVisibility::class
        override val id: RdId get() = RdId(-6261765626634544004L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ControlVisibility = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ControlVisibility) = marshaller.write(ctx, buffer, value)
    }
}
