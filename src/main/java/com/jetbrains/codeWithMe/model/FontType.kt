package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The style of the font whose metrics are described.
 */
enum class FontType {
    Plain, Bold, Italic, BoldItalic;

    companion object : IMarshaller<FontType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<FontType> = FrameworkMarshallers.enum<FontType>()
        override val _type: KClass<FontType> = FontType::class
        override val id: RdId get() = RdId(18232584565084L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FontType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FontType) = marshaller.write(ctx, buffer, value)
    }
}
