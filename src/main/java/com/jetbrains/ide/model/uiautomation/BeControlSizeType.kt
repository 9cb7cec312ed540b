/*
 * Lists the two ways one dimension of a control size can be given, and supplies a marshaller for
 * them.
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
 * How a control size is given.
 */
enum class BeControlSizeType {
    /**
     * The ordinals are FIT_TO_CONTENT = 0 and FIXED = 1. Reordering these constants would change
     * what values already encoded decode to.
     */
    FIT_TO_CONTENT, FIXED;

    companion object : IMarshaller<BeControlSizeType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeControlSizeType> = FrameworkMarshallers.enum<BeControlSizeType>()
        override val _type: KClass<BeControlSizeType> = BeControlSizeType::class
        override val id: RdId get() = RdId(3422513309611678914L)
        /**
         * read and write both delegate to the same enum marshaller, so the two directions share
         * one encoding.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlSizeType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlSizeType) = marshaller.write(ctx, buffer, value)
    }
}
