/*
 * Names the two sides of a terminal session as a two-value enum and lets the protocol carry it.
 * The companion delegates read and write to a framework enum marshaller. It adds only the type and
 * the id that identify it.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Which side opened a shared terminal session.
 */
enum class RdTerminalSessionOrigin {
    /**
     * Under the ordinal encoding Host is 0 and Client is 1, so swapping these two would swap their
     * meaning for a peer still using this order.
     */
    Host, Client;

    companion object : IMarshaller<RdTerminalSessionOrigin> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<RdTerminalSessionOrigin> = FrameworkMarshallers.enum<RdTerminalSessionOrigin>()
        override val _type: KClass<RdTerminalSessionOrigin> = RdTerminalSessionOrigin::class
        override val id: RdId get() = RdId(3397347886422478043L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTerminalSessionOrigin = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTerminalSessionOrigin) = marshaller.write(ctx, buffer, value)
    }
}
