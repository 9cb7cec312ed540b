package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * A style of the font text is drawn in.
 */
enum class FontStyle {
    Regular, Bold, Italic, Underline, Strikeout;

    companion object : IMarshaller<FontStyle> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<FontStyle> = FrameworkMarshallers.enum<FontStyle>()
        override val _type: KClass<FontStyle> = FontStyle::class
        override val id: RdId get() = RdId(565210120454095L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FontStyle = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FontStyle) = marshaller.write(ctx, buffer, value)
    }
}
