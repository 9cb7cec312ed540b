/*
 * Names three text anti-aliasing modes and gives them a wire form by having the companion delegate
 * read and write to a framework enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How text is anti-aliased.
 */
enum class AntiAliasingMode {
    /**
     * None is a value of this enum, not a null.
     */
    Subpixel, Greyscale, None;

    companion object : IMarshaller<AntiAliasingMode> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<AntiAliasingMode> = FrameworkMarshallers.enum<AntiAliasingMode>()
        override val _type: KClass<AntiAliasingMode> = AntiAliasingMode::class
        override val id: RdId get() = RdId(8200091475684886282L)
        /**
         * Both methods forward to marshaller unchanged, so the framework enum marshaller's output
         * is the whole encoding.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AntiAliasingMode = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AntiAliasingMode) = marshaller.write(ctx, buffer, value)
    }
}
