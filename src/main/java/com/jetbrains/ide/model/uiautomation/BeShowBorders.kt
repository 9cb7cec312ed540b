/*
 * Lists the border layouts a panel can draw and serializes them as an rd enum through one shared
 * marshaller in the companion.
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
 * Which borders a panel draws.
 */
enum class BeShowBorders {
    /**
     * The ordinals run from None 0 to TopAndBottom 5, and both sides must agree on them, so
     * reordering changes what a sent value means.
     */
    None, All, AllButTop, OnlyTop, OnlyBottom, TopAndBottom;

    companion object : IMarshaller<BeShowBorders> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeShowBorders> = FrameworkMarshallers.enum<BeShowBorders>()
        override val _type: KClass<BeShowBorders> = BeShowBorders::class
        /**
         * Each access returns a new RdId built from the same constant.
         */
        override val id: RdId get() = RdId(2047422359461327476L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeShowBorders = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeShowBorders) = marshaller.write(ctx, buffer, value)
    }
}
