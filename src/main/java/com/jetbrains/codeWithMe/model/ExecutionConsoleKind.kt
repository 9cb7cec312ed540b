package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The kind of console a run process shows its output in.
 */
enum class ExecutionConsoleKind {
    Console, Terminal, Tests, Custom;

    companion object : IMarshaller<ExecutionConsoleKind> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<ExecutionConsoleKind> = FrameworkMarshallers.enum<ExecutionConsoleKind>()
        override val _type: KClass<ExecutionConsoleKind> = ExecutionConsoleKind::class
        override val id: RdId get() = RdId(-8482275294062003194L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExecutionConsoleKind = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExecutionConsoleKind) = marshaller.write(ctx, buffer, value)
    }
}
