package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How an editor scrolls to an offset: only if needed, keeping the relative place, to the centre, or to the lower or upper half.
 */
enum class ScrollKind {
    Smart, Relative, Center, LowerHalf, UpperHalf;

    companion object : IMarshaller<ScrollKind> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<ScrollKind> = FrameworkMarshallers.enum<ScrollKind>()
        override val _type: KClass<ScrollKind> = ScrollKind::class
        override val id: RdId get() = RdId(17855100449622132L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScrollKind = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScrollKind) = marshaller.write(ctx, buffer, value)
    }
}
