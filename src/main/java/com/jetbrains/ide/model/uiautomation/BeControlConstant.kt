/*
 * Pairs a control id with a list of string values and moves that pair across the rd protocol as an
 * immutable value. The marshaller writes the id and then the list, and it reads them back in the
 * same order. Equality and hashing use both fields.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Constant data a control provides, by control id.
 */
data class BeControlConstant (
    val controlId: String,
    val values: List<String>
) : IPrintable {
    companion object : IMarshaller<BeControlConstant> {
        override val _type: KClass<BeControlConstant> = BeControlConstant::class
        override val id: RdId get() = RdId(3422512874405184907L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlConstant {
            val controlId = buffer.readString()
            // The values keep their order, and an empty list reads back as an empty list.
            val values = buffer.readList { buffer.readString() }
            return BeControlConstant(controlId, values)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlConstant) {
            buffer.writeString(value.controlId)
            buffer.writeList(value.values) { v -> buffer.writeString(v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly before the cast, so no object of another class ever
        // compares equal.
        if (other == null || other::class != this::class) return false

        other as BeControlConstant

        if (controlId != other.controlId) return false
        if (values != other.values) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The hash is 31*controlId.hashCode() + values.hashCode(). It uses the same two fields as
        // equals, so equal constants hash the same.
        __r = __r*31 + controlId.hashCode()
        __r = __r*31 + values.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeControlConstant (")
        printer.indent {
            print("controlId = "); controlId.print(printer); println()
            print("values = "); values.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
