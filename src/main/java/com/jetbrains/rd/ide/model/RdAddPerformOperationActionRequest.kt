/*
 * Carries an action id and its text between the two sides of the protocol. The companion
 * marshaller writes and reads the two strings in a fixed order, and equals, hashCode and print all
 * walk the same two fields. Reading must mirror writing, so the field order in read and write has
 * to stay in step with the peer's.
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
 * Asks to add an action that runs an operation on the found usages: its id and text.
 */
data class RdAddPerformOperationActionRequest (
    val actionId: String,
    val text: String
) : IPrintable {
    companion object : IMarshaller<RdAddPerformOperationActionRequest> {
        override val _type: KClass<RdAddPerformOperationActionRequest> = RdAddPerformOperationActionRequest::class
        override val id: RdId get() = RdId(-7657434387545609717L)

        /**
         * Reads actionId before text. Swapping these lines would silently swap the values, because
         * both are plain strings and nothing on the wire tells them apart.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddPerformOperationActionRequest {
            val actionId = buffer.readString()
            val text = buffer.readString()
            return RdAddPerformOperationActionRequest(actionId, text)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddPerformOperationActionRequest) {
            buffer.writeString(value.actionId)
            buffer.writeString(value.text)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdAddPerformOperationActionRequest

        if (actionId != other.actionId) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Folds each field as r*31 + hash. With field hashes 1 and 2 the result is (0*31+1)*31+2 =
        // 33.
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + text.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdAddPerformOperationActionRequest (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders through print on a single-line printer, so toString and print show the same fields.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
