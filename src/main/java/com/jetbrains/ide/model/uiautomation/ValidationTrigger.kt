/*
 * Defines when a control is validated again, and its companion serves as the enum's own
 * marshaller: read and write hand the buffer straight to the framework's enum marshaller, and a
 * fixed id identifies the type.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * When a control is validated again.
 */
enum class ValidationTrigger {
    /**
     * ValueChanged has ordinal 0 and FocusLost has ordinal 1, so reordering them changes which
     * value a written 0 or 1 reads back as.
     */
    ValueChanged, FocusLost;

    companion object : IMarshaller<ValidationTrigger> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<ValidationTrigger> = FrameworkMarshallers.enum<ValidationTrigger>()
        override val _type: KClass<ValidationTrigger> = ValidationTrigger::class
        override val id: RdId get() = RdId(-5603670255803440340L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValidationTrigger = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValidationTrigger) = marshaller.write(ctx, buffer, value)
    }
}
