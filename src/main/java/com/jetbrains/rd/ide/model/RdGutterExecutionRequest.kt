/*
 * Carries a gutter mark key and a click count, marshalled as a string then an Int. Equality and
 * hashing cover both fields, and toString reuses the pretty-printer on one line.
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
 * A click on a gutter mark, by mark key.
 */
data class RdGutterExecutionRequest (
    val key: String,
    val clickCount: Int
) : IPrintable {
    companion object : IMarshaller<RdGutterExecutionRequest> {
        override val _type: KClass<RdGutterExecutionRequest> = RdGutterExecutionRequest::class
        override val id: RdId get() = RdId(4726331869152241559L)

        /**
         * The order here, key then clickCount, must mirror write exactly, since the buffer has no
         * field names.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdGutterExecutionRequest {
            val key = buffer.readString()
            val clickCount = buffer.readInt()
            return RdGutterExecutionRequest(key, clickCount)
        }

        /**
         * The click count is written as given; no range is enforced here, so zero or negative
         * values pass through unchanged.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdGutterExecutionRequest) {
            buffer.writeString(value.key)
            buffer.writeInt(value.clickCount)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class check, so no other type is ever equal to a request.
        if (other == null || other::class != this::class) return false

        other as RdGutterExecutionRequest

        if (key != other.key) return false
        if (clickCount != other.clickCount) return false

        return true
    }

    /**
     * For key hash k and a double click the result is k*31 + 2. A single click with the same key
     * gives k*31 + 1.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + key.hashCode()
        __r = __r*31 + clickCount.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdGutterExecutionRequest (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("clickCount = "); clickCount.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
