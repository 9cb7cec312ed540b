/*
 * Enumerates tool window states and serializes them through the enum marshaller in the companion.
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
 * The state of a tool window.
 */
enum class BeToolWindowState {
    /**
     * Visible, Hidden and Active take ordinals 0, 1 and 2 in this order, and the peer must read
     * those positions the same way.
     */
    Visible, Hidden, Active;

    /**
     * Both read and write delegate to marshaller; the fixed RdId names the type on the wire.
     */
    companion object : IMarshaller<BeToolWindowState> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeToolWindowState> = FrameworkMarshallers.enum<BeToolWindowState>()
        override val _type: KClass<BeToolWindowState> = BeToolWindowState::class
        override val id: RdId get() = RdId(-3795842840262081741L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolWindowState = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolWindowState) = marshaller.write(ctx, buffer, value)
    }
}
