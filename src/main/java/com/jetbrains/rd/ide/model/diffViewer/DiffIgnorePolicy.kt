/*
 * Lists the kinds of differences a diff can ignore and lets the protocol marshal them. The
 * companion's read and write simply delegate to the framework's enum marshaller.
 */
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * What differences a diff ignores.
 */
enum class DiffIgnorePolicy {
    Default, TrimWhitespaces, IgnoreWhitespaces, IgnoreWhitespacesChunks, Formatting;

    companion object : IMarshaller<DiffIgnorePolicy> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<DiffIgnorePolicy> = FrameworkMarshallers.enum<DiffIgnorePolicy>()
        override val _type: KClass<DiffIgnorePolicy> = DiffIgnorePolicy::class
        /**
         * This is the same id DiffViewersModel registers together with this class's name, which
         * pairs the registration with this companion.
         */
        override val id: RdId get() = RdId(3349612659999527350L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DiffIgnorePolicy = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DiffIgnorePolicy) = marshaller.write(ctx, buffer, value)
    }
}
