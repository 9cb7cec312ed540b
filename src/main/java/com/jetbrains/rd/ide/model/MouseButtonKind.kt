/*
 * Names three mouse buttons and marshals them, with read and write both delegating to one enum
 * marshaller kept in the companion.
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
 * A mouse button.
 */
enum class MouseButtonKind {
    Left, Middle, Right;

    companion object : IMarshaller<MouseButtonKind> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<MouseButtonKind> = FrameworkMarshallers.enum<MouseButtonKind>()
        override val _type: KClass<MouseButtonKind> = MouseButtonKind::class
        /**
         * A getter, so each access builds a new RdId carrying this type's fixed value.
         */
        override val id: RdId get() = RdId(-4802242441097548840L)
        /**
         * Both directions go through marshaller, so a value written here reads back as the same
         * constant.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseButtonKind = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseButtonKind) = marshaller.write(ctx, buffer, value)
    }
}
