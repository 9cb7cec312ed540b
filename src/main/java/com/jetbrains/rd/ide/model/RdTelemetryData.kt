/*
 * Carries one telemetry entry as a key and a string value, marshalled as two strings in that
 * order. equals, hashCode and print cover both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * One telemetry value, by key.
 */
data class RdTelemetryData (
    val key: String,
    val value: String
) : IPrintable {
    companion object : IMarshaller<RdTelemetryData> {
        override val _type: KClass<RdTelemetryData> = RdTelemetryData::class
        override val id: RdId get() = RdId(-1452140532625672866L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTelemetryData {
            // Key is read before value to match write. Since both are strings, a mismatch would
            // not fail but would swap them.
            val key = buffer.readString()
            val value = buffer.readString()
            return RdTelemetryData(key, value)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTelemetryData) {
            buffer.writeString(value.key)
            // Here value is the RdTelemetryData being written, so value.value is its value field.
            buffer.writeString(value.value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Checks the exact runtime class, so an object of another class never equals this one,
        // even with the same key and value.
        if (other == null || other::class != this::class) return false

        other as RdTelemetryData

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // For key "k" (hash 107) and value "v" (hash 118) the result is 107*31+118 = 3435.
        __r = __r*31 + key.hashCode()
        __r = __r*31 + value.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdTelemetryData (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
