package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Where a popup or balloon appears relative to its owner.
 */
enum class BePosition {
    DEFAULT, TOP, BOTTOM, LEFT, RIGHT, CURSOR;

    companion object : IMarshaller<BePosition> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BePosition> = FrameworkMarshallers.enum<BePosition>()
        override val _type: KClass<BePosition> = BePosition::class
        override val id: RdId get() = RdId(17406397424940799L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePosition = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePosition) = marshaller.write(ctx, buffer, value)
    }
}
