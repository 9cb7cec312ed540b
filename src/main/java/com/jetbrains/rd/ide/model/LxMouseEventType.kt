package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The kind of a mouse event sent for a remote component.
 */
enum class LxMouseEventType {
    Pressed, Released, Clicked, Entered, Exited, Moved, Dragged, Wheel;

    companion object : IMarshaller<LxMouseEventType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<LxMouseEventType> = FrameworkMarshallers.enum<LxMouseEventType>()
        override val _type: KClass<LxMouseEventType> = LxMouseEventType::class
        override val id: RdId get() = RdId(1618927834267441326L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxMouseEventType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxMouseEventType) = marshaller.write(ctx, buffer, value)
    }
}
