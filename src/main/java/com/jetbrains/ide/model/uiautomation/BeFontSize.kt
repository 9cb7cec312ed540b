/*
 * Names the size levels a control's text may use and supplies their wire marshaller. The companion
 * forwards read and write to the single marshaller field, and id identifies the type when it is
 * sent polymorphically.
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
 * The size of a control text.
 */
enum class BeFontSize {
    /**
     * Declaration order is the wire order: DEFAULT is ordinal 0 and CAPTION ordinal 6.
     */
    DEFAULT, SMALLER, SMALL, MEDIUM, LARGE, BIGGER, CAPTION;

    companion object : IMarshaller<BeFontSize> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeFontSize> = FrameworkMarshallers.enum<BeFontSize>()
        override val _type: KClass<BeFontSize> = BeFontSize::class
        override val id: RdId get() = RdId(17406122164829894L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeFontSize = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeFontSize) = marshaller.write(ctx, buffer, value)
    }
}
