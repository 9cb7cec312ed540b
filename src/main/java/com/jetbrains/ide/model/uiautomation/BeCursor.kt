package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The mouse cursor over a control.
 */
enum class BeCursor {
    ARROW, HAND, TEXT, WAIT;

    companion object : IMarshaller<BeCursor> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeCursor> = FrameworkMarshallers.enum<BeCursor>()
        override val _type: KClass<BeCursor> = BeCursor::class
        override val id: RdId get() = RdId(18112429829804L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCursor = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCursor) = marshaller.write(ctx, buffer, value)
    }
}
