package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Which size of its owner a splitter changes.
 */
enum class BeChangeOwnerSize {
    NONE, WIDTH, HEIGHT;

    companion object : IMarshaller<BeChangeOwnerSize> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeChangeOwnerSize> = FrameworkMarshallers.enum<BeChangeOwnerSize>()
        override val _type: KClass<BeChangeOwnerSize> = BeChangeOwnerSize::class
        override val id: RdId get() = RdId(6565758867046214894L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeChangeOwnerSize = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeChangeOwnerSize) = marshaller.write(ctx, buffer, value)
    }
}
