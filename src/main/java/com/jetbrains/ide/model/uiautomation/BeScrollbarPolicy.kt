/*
 * Lists the scrollbar combinations a panel can show and serializes them as an rd enum; the
 * companion delegates read and write to one shared marshaller.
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
 * Which scrollbars a panel shows.
 */
enum class BeScrollbarPolicy {
    /**
     * The ordinals run from NONE 0 to BOTH 3, and both sides must agree on them, so reordering
     * changes what a sent value means.
     */
    NONE, VERTICAL, HORIZONTAL, BOTH;

    companion object : IMarshaller<BeScrollbarPolicy> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeScrollbarPolicy> = FrameworkMarshallers.enum<BeScrollbarPolicy>()
        override val _type: KClass<BeScrollbarPolicy> = BeScrollbarPolicy::class
        /**
         * Each access builds a new RdId from the same constant, so the value never changes.
         */
        override val id: RdId get() = RdId(170573550334781538L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeScrollbarPolicy = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeScrollbarPolicy) = marshaller.write(ctx, buffer, value)
    }
}
