/*
 * Lists the typing-search modes as an enum and wraps them in a marshaller that properties of the
 * model can use. read and write both delegate to one shared enum marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How typing searches a list or tree.
 */
enum class BeSpeedSearch {
    DISABLED, ENABLED_HIGHLIGHT, ENABLED_FILTER_AUTO, ENABLED_FILTER_ALWAYS_VISIBLE;

    companion object : IMarshaller<BeSpeedSearch> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeSpeedSearch> = FrameworkMarshallers.enum<BeSpeedSearch>()
        override val _type: KClass<BeSpeedSearch> = BeSpeedSearch::class
        override val id: RdId get() = RdId(2047624881662610233L)
        /**
         * Reading and writing go through the same marshaller, so both ends agree on one encoding
         * for every constant.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSpeedSearch = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSpeedSearch) = marshaller.write(ctx, buffer, value)
    }
}
