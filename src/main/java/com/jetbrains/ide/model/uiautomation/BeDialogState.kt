package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Whether a dialog accepts while validation fails.
 */
enum class BeDialogState {
    Enabled, Disabled, DisabledOnValidationError;

    companion object : IMarshaller<BeDialogState> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeDialogState> = FrameworkMarshallers.enum<BeDialogState>()
        override val _type: KClass<BeDialogState> = BeDialogState::class
        override val id: RdId get() = RdId(2035142171345972883L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDialogState = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDialogState) = marshaller.write(ctx, buffer, value)
    }
}
