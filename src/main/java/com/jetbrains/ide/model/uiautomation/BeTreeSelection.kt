package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How many tree rows can be selected.
 */
enum class BeTreeSelection {
    Single, Multi;

    companion object : IMarshaller<BeTreeSelection> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeTreeSelection> = FrameworkMarshallers.enum<BeTreeSelection>()
        override val _type: KClass<BeTreeSelection> = BeTreeSelection::class
        override val id: RdId get() = RdId(-5195638869179111560L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTreeSelection = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTreeSelection) = marshaller.write(ctx, buffer, value)
    }
}
