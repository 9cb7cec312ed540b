/*
 * Names the styles a control's text may use and supplies their wire marshaller. The companion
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
 * The style of a control text.
 */
enum class BeFontStyle {
    /**
     * DEFAULT is ordinal 0 and MONOSPACE ordinal 4, so reordering these values changes what an
     * existing peer decodes.
     */
    DEFAULT, BOLD, ITALIC, SEMIBOLD, MONOSPACE;

    companion object : IMarshaller<BeFontStyle> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeFontStyle> = FrameworkMarshallers.enum<BeFontStyle>()
        override val _type: KClass<BeFontStyle> = BeFontStyle::class
        override val id: RdId get() = RdId(539589787110053772L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeFontStyle = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeFontStyle) = marshaller.write(ctx, buffer, value)
    }
}
