/*
 * Enumerates the six docking choices for a control and gives them a binary form by forwarding the
 * companion's read and write to the shared enum marshaller.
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
 * Where a control is docked.
 */
enum class BeDock {
    /**
     * Order fixes the wire value, from DEFAULT_IDE_POSITION as 0 to RIGHT as 5.
     */
    DEFAULT_IDE_POSITION, PARENT_DEPENDENT, TOP, BOTTOM, LEFT, RIGHT;

    companion object : IMarshaller<BeDock> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeDock> = FrameworkMarshallers.enum<BeDock>()
        override val _type: KClass<BeDock> = BeDock::class
        override val id: RdId get() = RdId(18847505161L)
        /**
         * Both directions go through marshaller, so BeDock has no layout of its own.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDock = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDock) = marshaller.write(ctx, buffer, value)
    }
}
