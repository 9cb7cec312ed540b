/*
 * Lists the three validation outcomes and gives them a marshaller with a fixed RdId.
 * ValidationResult stores one of them as its state.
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
 * The outcome of a validation.
 */
enum class ValidationStates {
    /**
     * Ordinals are validationPassed 0, validationWarning 1 and validationError 2, so a peer that
     * reads 2 gets an error. ValidationResult defaults to the first.
     */
    validationPassed, validationWarning, validationError;

    companion object : IMarshaller<ValidationStates> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<ValidationStates> = FrameworkMarshallers.enum<ValidationStates>()
        override val _type: KClass<ValidationStates> = ValidationStates::class
        override val id: RdId get() = RdId(-7321438681972751858L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValidationStates = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValidationStates) = marshaller.write(ctx, buffer, value)
    }
}
