/*
 * Holds the two header looks and a marshaller with a fixed RdId, which reads and writes them by
 * delegating to the framework enum marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The look of a header.
 */
enum class HeaderStyle {
    /**
     * BOLD goes on the wire as 0 and SEPARATOR as 1, so the order must match on both sides.
     */
    BOLD, SEPARATOR;

    companion object : IMarshaller<HeaderStyle> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<HeaderStyle> = FrameworkMarshallers.enum<HeaderStyle>()
        override val _type: KClass<HeaderStyle> = HeaderStyle::class
        override val id: RdId get() = RdId(544530274206402833L)
        /**
         * read and write both go through the same marshaller field, so a written value reads back
         * as itself.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HeaderStyle = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HeaderStyle) = marshaller.write(ctx, buffer, value)
    }
}
