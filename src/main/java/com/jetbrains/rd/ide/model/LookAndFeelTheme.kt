package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The kind of colour theme in use.
 */
enum class LookAndFeelTheme {
    Light, Dark, HighContrast;

    companion object : IMarshaller<LookAndFeelTheme> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<LookAndFeelTheme> = FrameworkMarshallers.enum<LookAndFeelTheme>()
        override val _type: KClass<LookAndFeelTheme> = LookAndFeelTheme::class
        override val id: RdId get() = RdId(-8410851287607221730L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LookAndFeelTheme = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LookAndFeelTheme) = marshaller.write(ctx, buffer, value)
    }
}
