package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Whether a live template variable takes the focus when the template is expanded.
 */
enum class FocusBehaviour {
    Default, Always, Never;

    companion object : IMarshaller<FocusBehaviour> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<FocusBehaviour> = FrameworkMarshallers.enum<FocusBehaviour>()
        override val _type: KClass<FocusBehaviour> = FocusBehaviour::class
        override val id: RdId get() = RdId(2704094830582004006L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FocusBehaviour = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FocusBehaviour) = marshaller.write(ctx, buffer, value)
    }
}
