/*
 * Lists the four ways a guest client can leave a session and sends them through the framework's
 * enum marshaller. The companion read and write only delegate to it, so the wire form is whatever
 * that marshaller writes for the value.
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
 * Why a guest client left the session.
 */
enum class ClientTerminationReason {
    Disconnected, Kicked, Left, Timeout;

    companion object : IMarshaller<ClientTerminationReason> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<ClientTerminationReason> = FrameworkMarshallers.enum<ClientTerminationReason>()
        override val _type: KClass<ClientTerminationReason> = ClientTerminationReason::class
        /**
         * The registry id of the type; both peers must agree on it for a reason to decode.
         */
        override val id: RdId get() = RdId(6640629741200433226L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ClientTerminationReason = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ClientTerminationReason) = marshaller.write(ctx, buffer, value)
    }
}
