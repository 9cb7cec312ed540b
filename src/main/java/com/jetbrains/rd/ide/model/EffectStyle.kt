/*
 * Lists the effect styles for highlighted text and marshals them over the rd protocol by handing
 * both directions to the framework's enum marshaller.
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
 * The effect drawn over highlighted text.
 */
enum class EffectStyle {
    /**
     * Positions count from 0, so None goes on the wire as 0 and SearchMatch_IDEA as 4. Reordering
     * or inserting entries changes what the other side decodes.
     */
    None, StraightUnderline, WeavyUnderline, StrikeOut, SearchMatch_IDEA;

    companion object : IMarshaller<EffectStyle> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<EffectStyle> = FrameworkMarshallers.enum<EffectStyle>()
        override val _type: KClass<EffectStyle> = EffectStyle::class
        override val id: RdId get() = RdId(542102119217673357L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EffectStyle = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EffectStyle) = marshaller.write(ctx, buffer, value)
    }
}
