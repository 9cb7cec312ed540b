/*
 * Lists three alignments and serializes them through a framework enum marshaller that the
 * companion's read and write delegate to.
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
 * How content is aligned.
 */
enum class AlignmentModel {
    Left, Center, Right;

    companion object : IMarshaller<AlignmentModel> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<AlignmentModel> = FrameworkMarshallers.enum<AlignmentModel>()
        override val _type: KClass<AlignmentModel> = AlignmentModel::class
        /**
         * Type id for the enum as a whole, separate from the per-value encoding the marshaller
         * does.
         */
        override val id: RdId get() = RdId(8230831041948536313L)
        /**
         * read and write add nothing of their own: both hand off to marshaller, so its encoding is
         * this type's wire form.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AlignmentModel = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AlignmentModel) = marshaller.write(ctx, buffer, value)
    }
}
