/*
 * Lists the four choices for when build results are shown. read and write delegate to a framework
 * enum marshaller instead of encoding the value here.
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
 * When the build results are shown.
 */
enum class WhenShowBuildResultMode {
    /**
     * Declaration order is what goes over the wire, so Never is sent as 0 and Always as 3.
     * Reordering these constants would change how both sides read a value.
     */
    Never, OnErrorsOrWarnings, OnErrors, Always;

    companion object : IMarshaller<WhenShowBuildResultMode> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<WhenShowBuildResultMode> = FrameworkMarshallers.enum<WhenShowBuildResultMode>()
        override val _type: KClass<WhenShowBuildResultMode> = WhenShowBuildResultMode::class
        override val id: RdId get() = RdId(7109384428170982532L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WhenShowBuildResultMode = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WhenShowBuildResultMode) = marshaller.write(ctx, buffer, value)
    }
}
