package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Whether an inline notification has a close button.
 */
enum class BeNotificationClose {
    NONE, CLOSE;

    companion object : IMarshaller<BeNotificationClose> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeNotificationClose> = FrameworkMarshallers.enum<BeNotificationClose>()
        override val _type: KClass<BeNotificationClose> = BeNotificationClose::class
        override val id: RdId get() = RdId(-508213428569845065L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeNotificationClose = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeNotificationClose) = marshaller.write(ctx, buffer, value)
    }
}
