/*
 * Lists the border styles and marshals them through a framework enum marshaller. read and write
 * only delegate to it, so the wire form is whatever that marshaller produces for each value.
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
 * How a border is drawn.
 */
enum class BorderType {
    None, Line, Rounded;

    companion object : IMarshaller<BorderType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BorderType> = FrameworkMarshallers.enum<BorderType>()
        override val _type: KClass<BorderType> = BorderType::class
        override val id: RdId get() = RdId(-4317093822173253841L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BorderType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BorderType) = marshaller.write(ctx, buffer, value)
    }
}
