package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The splitter side that holds the focus.
 */
enum class Side {
    Left, Right, Top, Bottom;

    companion object : IMarshaller<Side> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<Side> = FrameworkMarshallers.enum<Side>()
        override val _type: KClass<Side> = Side::class
        override val id: RdId get() = RdId(20123658L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Side = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Side) = marshaller.write(ctx, buffer, value)
    }
}
