/*
 * Wraps one BeControlSizeType so that each dimension of a predefined size is a value with its own
 * marshaller. That marshaller writes only the enum and reads it back.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * One dimension of a predefined control size: how it is given.
 */
data class BeControlSizeValue (
    val type: BeControlSizeType
) : IPrintable {
    companion object : IMarshaller<BeControlSizeValue> {
        override val _type: KClass<BeControlSizeValue> = BeControlSizeValue::class
        override val id: RdId get() = RdId(-4194739949182134859L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlSizeValue {
            // The type is encoded with the buffer's readEnum and writeEnum directly, not through
            // BeControlSizeType.marshaller.
            val type = buffer.readEnum<BeControlSizeType>()
            return BeControlSizeValue(type)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlSizeValue) {
            buffer.writeEnum(value.type)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // After the exact class check only the type is compared, so two values are equal exactly
        // when their types match.
        if (other == null || other::class != this::class) return false

        other as BeControlSizeValue

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // With one field the hash is 0*31 + type.hashCode(), which is the enum's own hash.
        __r = __r*31 + type.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeControlSizeValue (")
        printer.indent {
            print("type = "); type.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
