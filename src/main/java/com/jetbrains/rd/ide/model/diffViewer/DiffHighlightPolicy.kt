package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How changed text is highlighted in a diff.
 */
enum class DiffHighlightPolicy {
    ByLine, ByWord, ByWordSplit, ByChar, DoNotHighlight;

    companion object : IMarshaller<DiffHighlightPolicy> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<DiffHighlightPolicy> = FrameworkMarshallers.enum<DiffHighlightPolicy>()
        override val _type: KClass<DiffHighlightPolicy> = DiffHighlightPolicy::class
        override val id: RdId get() = RdId(-1983123832389203384L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DiffHighlightPolicy = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DiffHighlightPolicy) = marshaller.write(ctx, buffer, value)
    }
}
