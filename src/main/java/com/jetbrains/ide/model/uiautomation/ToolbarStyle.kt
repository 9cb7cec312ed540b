/*
 * Holds the two toolbar looks and a marshaller with a fixed RdId, which reads and writes them
 * through the framework enum marshaller.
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
 * The look of a toolbar.
 */
enum class ToolbarStyle {
    /**
     * DEFAULT goes on the wire as 0 and MINIMAL as 1, so both sides need the same order.
     */
    DEFAULT, MINIMAL;

    companion object : IMarshaller<ToolbarStyle> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<ToolbarStyle> = FrameworkMarshallers.enum<ToolbarStyle>()
        override val _type: KClass<ToolbarStyle> = ToolbarStyle::class
        override val id: RdId get() = RdId(-1252830686614362455L)
        /**
         * read and write both delegate to the same marshaller field, so a written value reads back
         * as itself.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolbarStyle = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolbarStyle) = marshaller.write(ctx, buffer, value)
    }
}
