package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * A colour of the current theme, by role.
 */
enum class ColorId {
    BalloonBorder, PopupErrorBg, PopupInformationBg, PopupWarningBg;

    companion object : IMarshaller<ColorId> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<ColorId> = FrameworkMarshallers.enum<ColorId>()
        override val _type: KClass<ColorId> = ColorId::class
        override val id: RdId get() = RdId(585483409483L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorId = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorId) = marshaller.write(ctx, buffer, value)
    }
}
