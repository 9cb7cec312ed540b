/*
 * Defines the four button looks and the marshaller that carries them over the wire. The companion
 * serves as the type's marshaller and forwards every read and write to a shared enum marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The look of a button.
 */
enum class BeButtonStyle {
    /**
     * These values have ordinals 0 to 3, from DEFAULT to LINK, so reordering them changes how the
     * other side decodes each look.
     */
    DEFAULT, DEFAULT_BUTTON, TOOLBAR, LINK;

    companion object : IMarshaller<BeButtonStyle> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeButtonStyle> = FrameworkMarshallers.enum<BeButtonStyle>()
        override val _type: KClass<BeButtonStyle> = BeButtonStyle::class
        override val id: RdId get() = RdId(2033836615468990473L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeButtonStyle = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeButtonStyle) = marshaller.write(ctx, buffer, value)
    }
}
