/*
 * Lists the four reasons an unattended host can stop and moves them over the rd protocol through a
 * shared enum marshaller. read and write just delegate to it, while the companion supplies the
 * type and the fixed id.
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
 * Why the unattended host stopped.
 */
enum class UnattendedHostTerminationReason {
    /**
     * Reordering these values changes what a peer decodes: ShutdownRequested is first and Error is
     * fourth.
     */
    ShutdownRequested, IdleTimeout, LicenseExpired, Error;

    companion object : IMarshaller<UnattendedHostTerminationReason> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<UnattendedHostTerminationReason> = FrameworkMarshallers.enum<UnattendedHostTerminationReason>()
        override val _type: KClass<UnattendedHostTerminationReason> = UnattendedHostTerminationReason::class
        override val id: RdId get() = RdId(4428413971510533083L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): UnattendedHostTerminationReason = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: UnattendedHostTerminationReason) = marshaller.write(ctx, buffer, value)
    }
}
