package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The kind of an input method event of a remote component.
 */
enum class LxInputMethodEventType {
    TextChanged, CaretPositionChanged;

    companion object : IMarshaller<LxInputMethodEventType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<LxInputMethodEventType> = FrameworkMarshallers.enum<LxInputMethodEventType>()
        override val _type: KClass<LxInputMethodEventType> = LxInputMethodEventType::class
        override val id: RdId get() = RdId(2863390149951354760L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxInputMethodEventType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxInputMethodEventType) = marshaller.write(ctx, buffer, value)
    }
}
