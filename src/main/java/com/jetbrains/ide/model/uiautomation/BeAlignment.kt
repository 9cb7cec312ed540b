package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How a control is aligned within its cell.
 */
enum class BeAlignment {
    Default, Left, Center, Right, Top, Bottom, Stretch, JustifiedDefault;

    companion object : IMarshaller<BeAlignment> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeAlignment> = FrameworkMarshallers.enum<BeAlignment>()
        override val _type: KClass<BeAlignment> = BeAlignment::class
        override val id: RdId get() = RdId(539585435332034253L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAlignment = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAlignment) = marshaller.write(ctx, buffer, value)
    }
}
