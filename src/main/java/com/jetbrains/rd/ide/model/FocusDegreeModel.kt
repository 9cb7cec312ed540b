package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How much a component has the focus.
 */
enum class FocusDegreeModel {
    NotFocused, FocusedWindow, Focused;

    companion object : IMarshaller<FocusDegreeModel> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<FocusDegreeModel> = FrameworkMarshallers.enum<FocusDegreeModel>()
        override val _type: KClass<FocusDegreeModel> = FocusDegreeModel::class
        override val id: RdId get() = RdId(-3181999957276289544L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FocusDegreeModel = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FocusDegreeModel) = marshaller.write(ctx, buffer, value)
    }
}
