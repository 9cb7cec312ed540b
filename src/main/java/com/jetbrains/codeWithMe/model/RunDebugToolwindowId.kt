package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Which of the run and debug tool windows the backend asks the client to show.
 */
enum class RunDebugToolwindowId {
    Run, Debug;

    companion object : IMarshaller<RunDebugToolwindowId> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<RunDebugToolwindowId> = FrameworkMarshallers.enum<RunDebugToolwindowId>()
        override val _type: KClass<RunDebugToolwindowId> = RunDebugToolwindowId::class
        override val id: RdId get() = RdId(-8464136323200124386L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunDebugToolwindowId = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunDebugToolwindowId) = marshaller.write(ctx, buffer, value)
    }
}
