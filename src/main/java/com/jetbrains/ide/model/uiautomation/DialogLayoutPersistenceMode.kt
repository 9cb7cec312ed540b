package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * What of a dialog layout is remembered between openings.
 */
enum class DialogLayoutPersistenceMode {
    NONE, SIZE, SIZE_AND_POSITION;

    companion object : IMarshaller<DialogLayoutPersistenceMode> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<DialogLayoutPersistenceMode> = FrameworkMarshallers.enum<DialogLayoutPersistenceMode>()
        override val _type: KClass<DialogLayoutPersistenceMode> = DialogLayoutPersistenceMode::class
        override val id: RdId get() = RdId(6454550278436859869L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DialogLayoutPersistenceMode = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DialogLayoutPersistenceMode) = marshaller.write(ctx, buffer, value)
    }
}
