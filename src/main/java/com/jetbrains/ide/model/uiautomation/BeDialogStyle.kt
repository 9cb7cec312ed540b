/*
 * Names the two dialog looks and serializes them through the companion, which hands each read and
 * write to the shared enum marshaller.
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
 * The look of a dialog.
 */
enum class BeDialogStyle {
    /**
     * SIMPLE goes on the wire as 0 and WIZARD as 1, so these two must keep their order.
     */
    SIMPLE, WIZARD;

    companion object : IMarshaller<BeDialogStyle> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeDialogStyle> = FrameworkMarshallers.enum<BeDialogStyle>()
        override val _type: KClass<BeDialogStyle> = BeDialogStyle::class
        /**
         * The getter builds a new RdId from the same constant on every access.
         */
        override val id: RdId get() = RdId(2035142171345995699L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDialogStyle = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDialogStyle) = marshaller.write(ctx, buffer, value)
    }
}
