/*
 * Carries a throwable's two messages, its class name, its stack frames and its cause across the rd
 * protocol. The marshaller writes the nullable messages, then the class name, then the frames
 * through RdStackTraceElement's marshaller, then the optional cause. The cause is read and written
 * by this same companion, so a chain of n throwables becomes n nested objects closed by an absent
 * flag. Equality and hashing also walk the whole frame list and the cause chain.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A throwable sent over the protocol: messages, class name, stack and cause.
 */
data class RdThrowable (
    val message: String?,
    val localizedMessage: String?,
    val classFqn: String,
    val stackTrace: List<RdStackTraceElement>,
    val cause: RdThrowable?
) : IPrintable {
    companion object : IMarshaller<RdThrowable> {
        override val _type: KClass<RdThrowable> = RdThrowable::class
        override val id: RdId get() = RdId(552689151405338907L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdThrowable {
            val message = buffer.readNullable { buffer.readString() }
            val localizedMessage = buffer.readNullable { buffer.readString() }
            val classFqn = buffer.readString()
            // Frames are read one by one with RdStackTraceElement.read. An empty stack gives an
            // empty list.
            val stackTrace = buffer.readList { RdStackTraceElement.read(ctx, buffer) }
            // Reading a cause calls read again. For A caused by B, this reads A's fields, then B's
            // fields, then B's absent cause flag.
            val cause = buffer.readNullable { RdThrowable.read(ctx, buffer) }
            return RdThrowable(message, localizedMessage, classFqn, stackTrace, cause)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdThrowable) {
            buffer.writeNullable(value.message) { buffer.writeString(it) }
            buffer.writeNullable(value.localizedMessage) { buffer.writeString(it) }
            buffer.writeString(value.classFqn)
            buffer.writeList(value.stackTrace) { v -> RdStackTraceElement.write(ctx, buffer, v) }
            // Each level of the cause chain adds one level of recursion, and writing stops only at
            // a null cause.
            buffer.writeNullable(value.cause) { RdThrowable.write(ctx, buffer, it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdThrowable

        if (message != other.message) return false
        if (localizedMessage != other.localizedMessage) return false
        if (classFqn != other.classFqn) return false
        // List equality compares the frames pairwise and in order, so the same frames in a
        // different order are not equal.
        if (stackTrace != other.stackTrace) return false
        // Recurses down the cause chain, comparing each level field by field.
        if (cause != other.cause) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + (message?.hashCode() ?: 0)
        __r = __r*31 + (localizedMessage?.hashCode() ?: 0)
        __r = __r*31 + classFqn.hashCode()
        // The list hash combines the frame hashes in order, and the cause hash recurses through
        // the chain.
        __r = __r*31 + stackTrace.hashCode()
        __r = __r*31 + (cause?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdThrowable (")
        printer.indent {
            print("message = "); message.print(printer); println()
            print("localizedMessage = "); localizedMessage.print(printer); println()
            print("classFqn = "); classFqn.print(printer); println()
            print("stackTrace = "); stackTrace.print(printer); println()
            print("cause = "); cause.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders through print, including the nested frames and cause, on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
