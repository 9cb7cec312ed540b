/*
 * Wraps the raw body bytes of an icon as a marshallable value. The body is written as a
 * length-prefixed byte array and read back the same way. Because the only field is an array,
 * equals and hashCode are written to compare contents, so two wrappers around equal bytes count as
 * the same value.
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
 * The body of an icon, interned so it is sent once.
 */
data class IconBodyInternWrapper (
    val body: ByteArray
) : IPrintable {
    companion object : IMarshaller<IconBodyInternWrapper> {
        override val _type: KClass<IconBodyInternWrapper> = IconBodyInternWrapper::class
        override val id: RdId get() = RdId(61247671752321235L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IconBodyInternWrapper {
            // readByteArray consumes the length that writeByteArray wrote, so the two calls must
            // stay paired. The raw variants put no length on the wire.
            val body = buffer.readByteArray()
            return IconBodyInternWrapper(body)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IconBodyInternWrapper) {
            buffer.writeByteArray(value.body)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as IconBodyInternWrapper

        // Comparing the arrays by reference would make identical bytes held in separate arrays
        // unequal.
        if (!(body contentEquals other.body)) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from zero, the result is just the content hash of the bytes. For example, an
        // empty array gives 1.
        __r = __r*31 + body.contentHashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("IconBodyInternWrapper (")
        printer.indent {
            print("body = "); body.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
