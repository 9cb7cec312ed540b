/*
 * Enumerates the gutter sides for a line marker and serializes them by delegating read and write
 * to a shared enum marshaller from FrameworkMarshallers.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/** Where a line marker is painted in the gutter; registered by SolutionModel. */
enum class LineMarkerPosition {
    /**
     * The order of the constants gives their ordinals: LEFT 0, RIGHT 1, CUSTOM 2.
     */
    LEFT, RIGHT, CUSTOM;

    companion object : IMarshaller<LineMarkerPosition> {
        val marshaller = FrameworkMarshallers.enum<LineMarkerPosition>()

        override val _type: KClass<LineMarkerPosition> = LineMarkerPosition::class

        /**
         * This is a getter, so each access builds a new RdId from the same constant.
         */
        override val id: RdId get() = RdId(-3655604129246726646L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineMarkerPosition  {
            return marshaller.read(ctx, buffer)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineMarkerPosition)  {
            marshaller.write(ctx, buffer, value)
        }
    }
}
