package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * When an edited text is sent back.
 */
enum class UpdateSourceTrigger {
    TextChanged, LostFocus;

    companion object : IMarshaller<UpdateSourceTrigger> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<UpdateSourceTrigger> = FrameworkMarshallers.enum<UpdateSourceTrigger>()
        override val _type: KClass<UpdateSourceTrigger> = UpdateSourceTrigger::class
        override val id: RdId get() = RdId(1958984883125237697L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): UpdateSourceTrigger = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: UpdateSourceTrigger) = marshaller.write(ctx, buffer, value)
    }
}
