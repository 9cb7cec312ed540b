/*
 * Carries one image file as a path string and its raw bytes, and defines how that pair is sent:
 * the path first, then the byte array, with read taking them back in the same order. equals and
 * hashCode are written by hand because the defaults of a data class would compare the ByteArray by
 * reference.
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
 * One image file of an icon (one of its variants), by path, with its bytes.
 */
data class IconSource (
    val path: String,
    val data: ByteArray
) : IPrintable {
    companion object : IMarshaller<IconSource> {
        override val _type: KClass<IconSource> = IconSource::class
        override val id: RdId get() = RdId(17590620090970727L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IconSource {
            // The order of reads must mirror write; swapping them would decode the path bytes as
            // image data.
            val path = buffer.readString()
            val data = buffer.readByteArray()
            return IconSource(path, data)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IconSource) {
            buffer.writeString(value.path)
            // writeByteArray here is matched by readByteArray in read, unlike the raw writes that
            // other types use for their kept bytes.
            buffer.writeByteArray(value.data)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, not merely an IconSource-compatible object.
        if (other == null || other::class != this::class) return false

        other as IconSource

        if (path != other.path) return false
        // Two sources holding equal bytes in different arrays still compare equal.
        if (!(data contentEquals other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + path.hashCode()
        // contentHashCode keeps the hash in step with the contentEquals check in equals.
        __r = __r*31 + data.contentHashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("IconSource (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
