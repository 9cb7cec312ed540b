/*
 * Names the four window event kinds and carries them over the protocol. The companion is the
 * marshaller for the enum, and it forwards read and write to one shared enum marshaller built from
 * FrameworkMarshallers.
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
 * The window events a client forwards to the host: activation and focus of a window.
 */
enum class LxWindowEventType {
    Activated, Deactivated, GainedFocus, LostFocus;

    companion object : IMarshaller<LxWindowEventType> {
        /**
         * Built once with the companion and reused by both read and write, so both directions use
         * the same encoding.
         */
        val marshaller: UniversalMarshaller<LxWindowEventType> = FrameworkMarshallers.enum<LxWindowEventType>()
        override val _type: KClass<LxWindowEventType> = LxWindowEventType::class
        override val id: RdId get() = RdId(-3695802274850098203L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxWindowEventType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxWindowEventType) = marshaller.write(ctx, buffer, value)
    }
}
