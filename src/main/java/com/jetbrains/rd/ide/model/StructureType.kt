package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The kind of an element of the code structure.
 */
enum class StructureType {
    Class, Method, Field, Other;

    companion object : IMarshaller<StructureType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<StructureType> = FrameworkMarshallers.enum<StructureType>()
        override val _type: KClass<StructureType> = StructureType::class
        override val id: RdId get() = RdId(2236809852074607094L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StructureType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StructureType) = marshaller.write(ctx, buffer, value)
    }
}
