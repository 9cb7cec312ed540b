/*
 * Carries a validation state and its message between the two sides. write puts the state and then
 * the message, and read takes them back in that order into a new instance. Equality and hashing
 * use only these two fields. Each instance also has its own icon property, which stays on the side
 * that set it.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The outcome of a validation and the message shown with it.
 */
data class ValidationResult (
    val state: ValidationStates = ValidationStates.validationPassed,
    val resultMessage: String = ""
) : IPrintable {
    /** Icon shown with the message; local to this side, not part of the value's identity or wire form. */
    val icon: Property<IconModel?> = Property(null)

    companion object : IMarshaller<ValidationResult> {
        override val _type: KClass<ValidationResult> = ValidationResult::class
        override val id: RdId get() = RdId(-7321438682014696407L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValidationResult {
            val state = buffer.readEnum<ValidationStates>()
            val message = buffer.readString()
            // The icon is not on the wire, so an instance built here has a null icon until
            // something sets it.
            return ValidationResult(state, message)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValidationResult) {
            buffer.writeEnum(value.state)
            buffer.writeString(value.resultMessage)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ValidationResult

        if (state != other.state) return false
        if (resultMessage != other.resultMessage) return false

        return true
    }

    /**
     * Two results with the same state and message hash the same even when their icons differ.
     * copy() also goes through the constructor, so a copy gets a new icon property holding null
     * rather than sharing the original's.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + state.hashCode()
        __r = __r*31 + resultMessage.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ValidationResult (")
        printer.indent {
            print("state = "); state.print(printer); println()
            print("resultMessage = "); resultMessage.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
