package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How much of the debuggee a breakpoint suspends when it is hit.
 */
enum class BreakpointSuspendPolicy {
    NONE, ALL, THREAD;

    companion object : IMarshaller<BreakpointSuspendPolicy> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BreakpointSuspendPolicy> = FrameworkMarshallers.enum<BreakpointSuspendPolicy>()
        override val _type: KClass<BreakpointSuspendPolicy> = BreakpointSuspendPolicy::class
        override val id: RdId get() = RdId(608626972900696714L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointSuspendPolicy = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointSuspendPolicy) = marshaller.write(ctx, buffer, value)
    }
}
