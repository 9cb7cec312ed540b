package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The direction a grid lays out its elements.
 */
enum class GridOrientation {
    Horizontal, Vertical;

    companion object : IMarshaller<GridOrientation> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<GridOrientation> = FrameworkMarshallers.enum<GridOrientation>()
        override val _type: KClass<GridOrientation> = GridOrientation::class
        override val id: RdId get() = RdId(-504258894052156905L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GridOrientation = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GridOrientation) = marshaller.write(ctx, buffer, value)
    }
}
