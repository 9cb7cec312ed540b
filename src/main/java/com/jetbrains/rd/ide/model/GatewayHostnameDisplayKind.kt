/*
 * Names three ways of showing a host name and moves them over the protocol as enum ordinals
 * through a shared framework marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How the host name is shown.
 */
enum class GatewayHostnameDisplayKind {
    /**
     * Full is sent as 0, Short as 1 and Hidden as 2, so reordering these would change what the
     * other side reads.
     */
    Full, Short, Hidden;

    companion object : IMarshaller<GatewayHostnameDisplayKind> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<GatewayHostnameDisplayKind> = FrameworkMarshallers.enum<GatewayHostnameDisplayKind>()
        override val _type: KClass<GatewayHostnameDisplayKind> = GatewayHostnameDisplayKind::class
        override val id: RdId get() = RdId(3589619691285635794L)
        /**
         * read and write both delegate to the ordinal marshaller above, so no extra framing is
         * added around the value.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GatewayHostnameDisplayKind = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GatewayHostnameDisplayKind) = marshaller.write(ctx, buffer, value)
    }
}
