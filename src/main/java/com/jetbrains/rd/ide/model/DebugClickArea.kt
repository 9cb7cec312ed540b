/*
 * Names the two clickable areas of a debugger inlay and marshals them through the framework enum
 * marshaller.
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
 * Where a debugger inlay was clicked.
 */
enum class DebugClickArea {
    /**
     * From the declared order, REMOVE_WATCH has wire code 0 and TEXT has code 1.
     */
    REMOVE_WATCH, TEXT;

    companion object : IMarshaller<DebugClickArea> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<DebugClickArea> = FrameworkMarshallers.enum<DebugClickArea>()
        override val _type: KClass<DebugClickArea> = DebugClickArea::class
        override val id: RdId get() = RdId(3047335376723201161L)
        /**
         * read yields only these two values; handling of any other code is left to the shared
         * marshaller.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebugClickArea = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebugClickArea) = marshaller.write(ctx, buffer, value)
    }
}
