/*
 * Lists the two menu looks and gives them an rd marshaller whose read and write delegate to the
 * framework enum marshaller.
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
 * The look of a menu.
 */
enum class BeMenuStyle {
    /**
     * ACTION_BUTTON is sent as 0 and COMBO_BOX as 1. Swapping or inserting constants here changes
     * what a peer decodes.
     */
    ACTION_BUTTON, COMBO_BOX;

    companion object : IMarshaller<BeMenuStyle> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeMenuStyle> = FrameworkMarshallers.enum<BeMenuStyle>()
        override val _type: KClass<BeMenuStyle> = BeMenuStyle::class
        /**
         * Type id used when this enum is read or written polymorphically.
         */
        override val id: RdId get() = RdId(539595482249803900L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMenuStyle = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMenuStyle) = marshaller.write(ctx, buffer, value)
    }
}
