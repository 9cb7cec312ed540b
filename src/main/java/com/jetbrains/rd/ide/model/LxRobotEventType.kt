package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The kind of an event played by a robot.
 */
enum class LxRobotEventType {
    MouseMove, MousePress, MouseRelease, KeyPress, KeyRelease;

    companion object : IMarshaller<LxRobotEventType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<LxRobotEventType> = FrameworkMarshallers.enum<LxRobotEventType>()
        override val _type: KClass<LxRobotEventType> = LxRobotEventType::class
        override val id: RdId get() = RdId(-5906192174321411959L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxRobotEventType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxRobotEventType) = marshaller.write(ctx, buffer, value)
    }
}
