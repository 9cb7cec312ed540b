/*
 * Lists three alignment values and exposes a marshaller that delegates read and write to the
 * framework's enum marshaller.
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
enum class ContentAlignmentKind {
    /**
     * The declared order fixes each value's wire code: Left is 0, Center is 1 and Right is 2.
     * Reordering them breaks peers built from the old order.
     */
    Left, Center, Right;

    companion object : IMarshaller<ContentAlignmentKind> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<ContentAlignmentKind> = FrameworkMarshallers.enum<ContentAlignmentKind>()
        override val _type: KClass<ContentAlignmentKind> = ContentAlignmentKind::class
        /**
         * A fixed type id that both sides must agree on for the serializers to match this type.
         */
        override val id: RdId get() = RdId(6836456900380974289L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ContentAlignmentKind = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ContentAlignmentKind) = marshaller.write(ctx, buffer, value)
    }
}
