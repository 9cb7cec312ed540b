/*
 * Lists the line-separator choices and moves them across the wire with the framework's enum
 * marshaller under a fixed type id.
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
 * The line separator of new files.
 */
enum class LineSeparators {
    /**
     * Default comes first, so it has ordinal 0, and LF, CRLF and CR follow as 1, 2 and 3.
     */
    Default, LF, CRLF, CR;

    companion object : IMarshaller<LineSeparators> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<LineSeparators> = FrameworkMarshallers.enum<LineSeparators>()
        override val _type: KClass<LineSeparators> = LineSeparators::class
        override val id: RdId get() = RdId(-2115626417120914379L)
        /**
         * Read and write are one-line delegations, so changing marshaller changes both directions
         * together.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineSeparators = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineSeparators) = marshaller.write(ctx, buffer, value)
    }
}
