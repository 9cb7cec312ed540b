/*
 * Carries one piece of a file's bytes plus a flag marking the final piece. The marshaller writes
 * the byte array and then the flag, and read restores them in that order. equals and hashCode are
 * written by hand so that two chunks holding the same bytes compare equal and hash alike, which
 * comparing the arrays themselves would not give.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A chunk of a transmitted file.
 */
data class FileTransmissionChunk (
    val data: ByteArray,
    val isLast: Boolean
) : IPrintable {
    companion object : IMarshaller<FileTransmissionChunk> {
        override val _type: KClass<FileTransmissionChunk> = FileTransmissionChunk::class
        override val id: RdId get() = RdId(7607398223430261370L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileTransmissionChunk {
            val data = buffer.readByteArray()
            val isLast = buffer.readBool()
            return FileTransmissionChunk(data, isLast)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileTransmissionChunk) {
            // This must stay paired with readByteArray in read, and it must come before the flag.
            buffer.writeByteArray(value.data)
            buffer.writeBool(value.isLast)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as FileTransmissionChunk

        // contentEquals compares the bytes one by one; == on two ByteArray values compares
        // references only, so two copies of the same bytes would differ.
        if (!(data contentEquals other.data)) return false
        if (isLast != other.isLast) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // contentHashCode matches the contentEquals test above, so equal chunks hash alike;
        // hashing the array reference would break that.
        __r = __r*31 + data.contentHashCode()
        __r = __r*31 + isLast.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("FileTransmissionChunk (")
        printer.indent {
            print("data = "); data.print(printer); println()
            print("isLast = "); isLast.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
