package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The kind of a key event of a remote component.
 */
enum class LxKeyEventType {
    Pressed, Released, Typed;

    companion object : IMarshaller<LxKeyEventType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<LxKeyEventType> = FrameworkMarshallers.enum<LxKeyEventType>()
        override val _type: KClass<LxKeyEventType> = LxKeyEventType::class
        override val id: RdId get() = RdId(8810996229989856244L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxKeyEventType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxKeyEventType) = marshaller.write(ctx, buffer, value)
    }
}
