/*
 * Lists the places a code vision entry can be anchored and serializes them over the protocol by
 * handing both read and write to a shared enum marshaller from FrameworkMarshallers, so the
 * companion adds only the type and its fixed RdId.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class CodeVisionAnchorKind {
    Top,
    Right,
    NearScroll,
    EmptySpace,
    Default;

    companion object : IMarshaller<CodeVisionAnchorKind> {
        /**
         * Created once when the companion initializes and reused by every read and write call.
         */
        val marshaller = FrameworkMarshallers.enum<CodeVisionAnchorKind>()
        override val _type: KClass<CodeVisionAnchorKind> = CodeVisionAnchorKind::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-5935217167174833487)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionAnchorKind = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionAnchorKind) = marshaller.write(ctx, buffer, value)
    }
}
