package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How a control shows a validation problem.
 */
enum class ValidationStyle {
    Border, InnerBorder, Tooltip;

    companion object : IMarshaller<ValidationStyle> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<ValidationStyle> = FrameworkMarshallers.enum<ValidationStyle>()
        override val _type: KClass<ValidationStyle> = ValidationStyle::class
        override val id: RdId get() = RdId(2144049600415037477L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValidationStyle = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValidationStyle) = marshaller.write(ctx, buffer, value)
    }
}
