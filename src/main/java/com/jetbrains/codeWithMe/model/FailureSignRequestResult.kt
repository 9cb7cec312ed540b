/*
 * Marks a sign request outcome that carries no data. The companion marshaller reads and writes
 * nothing, and every instance is equal to every other. Because the payload is empty, any field
 * added later must be added to read, write, equals, hashCode and print together, or the two sides
 * fall out of step.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The agent refused or failed to sign.
 */
class FailureSignRequestResult (

) : SignRequestResult() {
    companion object : IMarshaller<FailureSignRequestResult> {
        override val _type: KClass<FailureSignRequestResult> = FailureSignRequestResult::class
        /**
         * This is a getter, so each access builds a new RdId from the same fixed constant.
         */
        override val id: RdId get() = RdId(1913262381237894040L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FailureSignRequestResult {

            return FailureSignRequestResult()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FailureSignRequestResult) {

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so only another FailureSignRequestResult passes. With no fields,
        // that check is all equality needs.
        if (other == null || other::class != this::class) return false

        other as FailureSignRequestResult


        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("FailureSignRequestResult (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
