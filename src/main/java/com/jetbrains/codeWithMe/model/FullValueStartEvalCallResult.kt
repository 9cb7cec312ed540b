/*
 * Holds the reply of the start-evaluation call as two optional strings, a result and an error
 * message, with no reactive children. Its companion marshaller writes the node id and then each
 * string through writeNullable, which records whether a value is present before writing it. read
 * mirrors that order with readNullable, so either string can arrive as null.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FullValueStartEvalCallResult(
    val result: String?,
    val errorMessage: String?
) : RdBindableBase() {
    companion object : IMarshaller<FullValueStartEvalCallResult> {
        override val _type: KClass<FullValueStartEvalCallResult> = FullValueStartEvalCallResult::class

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FullValueStartEvalCallResult {
            val _id = RdId.read(buffer)
            // readNullable runs the lambda only when the buffer marks a value as present;
            // otherwise the field comes back null.
            val result = buffer.readNullable { buffer.readString() }
            val errorMessage = buffer.readNullable { buffer.readString() }
            return FullValueStartEvalCallResult(result, errorMessage).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FullValueStartEvalCallResult) {
            value.rdid.write(buffer)
            // The write order, result before errorMessage, must match the read order, or the two
            // strings would swap.
            buffer.writeNullable(value.result) { buffer.writeString(it) }
            buffer.writeNullable(value.errorMessage) { buffer.writeString(it) }
        }

        override val id: RdId
            get() = RdId(7268287557072761098L)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("FullValueStartEvalCallResult (")
        printer.indent {
            print("result = "); result.print(printer); println()
            print("errorMessage = "); errorMessage.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Both fields are immutable strings, so the copy reuses them; withId is not applied here.
     */
    override fun deepClone(): FullValueStartEvalCallResult {
        return FullValueStartEvalCallResult(
            result,
            errorMessage
        )
    }
}
