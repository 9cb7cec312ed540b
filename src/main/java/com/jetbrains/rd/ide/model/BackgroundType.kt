/*
 * Lists three background kinds and encodes them through a framework enum marshaller to which the
 * companion's read and write both forward.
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
 * How a background is painted.
 */
enum class BackgroundType {
    /**
     * Custom is only a tag here; no color or image travels with it in this type.
     */
    Default, Transparent, Custom;

    companion object : IMarshaller<BackgroundType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BackgroundType> = FrameworkMarshallers.enum<BackgroundType>()
        override val _type: KClass<BackgroundType> = BackgroundType::class
        override val id: RdId get() = RdId(7232743729867659893L)
        /**
         * read and write only forward, so the enum marshaller alone decides the bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackgroundType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackgroundType) = marshaller.write(ctx, buffer, value)
    }
}
