/*
 * Lists the three letter-case modes of completion matching and marshals them, with read and write
 * forwarding to a single enum marshaller held in the companion.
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
 * How completion matches letter case.
 */
enum class MatchCase {
    All, FirstLetter, None;

    companion object : IMarshaller<MatchCase> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<MatchCase> = FrameworkMarshallers.enum<MatchCase>()
        override val _type: KClass<MatchCase> = MatchCase::class
        /**
         * A getter, so each access to id builds a new RdId carrying this type's fixed value.
         */
        override val id: RdId get() = RdId(570800037356482L)
        /**
         * read and write share the marshaller, so both directions use one encoding.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MatchCase = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MatchCase) = marshaller.write(ctx, buffer, value)
    }
}
