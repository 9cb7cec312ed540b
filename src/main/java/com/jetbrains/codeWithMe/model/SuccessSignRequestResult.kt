/*
 * Wraps a signature byte array as a successful SignRequestResult and serializes it through the
 * companion marshaller as one byte array. Kotlin arrays compare by identity, so equals and
 * hashCode are built on contentEquals and contentHashCode, which makes two results with the same
 * bytes equal and hash alike.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SuccessSignRequestResult (
    val signature: ByteArray
) : SignRequestResult() {
    companion object : IMarshaller<SuccessSignRequestResult> {
        override val _type: KClass<SuccessSignRequestResult> = SuccessSignRequestResult::class
        override val id: RdId = RdId(4781716123379174975L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SuccessSignRequestResult {
            val signature = buffer.readByteArray()
            return SuccessSignRequestResult(signature)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SuccessSignRequestResult) {
            buffer.writeByteArray(value.signature)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as SuccessSignRequestResult

        // contentEquals compares the arrays element by element; a plain == would match only when
        // both hold the same array instance.
        if (!(signature contentEquals other.signature)) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // With a single field the result is 0*31 + contentHashCode, which is simply the content
        // hash.
        __r = __r*31 + signature.contentHashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("SuccessSignRequestResult (")
        printer.indent {
            print("signature = "); signature.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
