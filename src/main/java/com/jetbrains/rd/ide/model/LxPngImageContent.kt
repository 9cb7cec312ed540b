/*
 * Wraps PNG-encoded pixels as one concrete image content. read and write are exact inverses, and
 * equality, hashing and printing look at the array's content or size rather than its identity.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Image pixels encoded as PNG; the wire form is the byte count followed by the bytes.
 */
class LxPngImageContent (
    val bytes: ByteArray
) : LxImageContent() {

    companion object : IMarshaller<LxPngImageContent> {
        override val _type: KClass<LxPngImageContent> = LxPngImageContent::class

        override val id: RdId get() = RdId(-2882393411369668504L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxPngImageContent {
            // readByteArray takes its length from the buffer, unlike the raw reads used for
            // unknown subtypes, so no object size is needed here.
            val bytes = buffer.readByteArray()
            return LxPngImageContent(bytes)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxPngImageContent) {
            buffer.writeByteArray(value.bytes)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares KClass exactly, and the class is final, so only another LxPngImageContent with
        // the same bytes is equal.
        if (other == null || other::class != this::class) return false

        other as LxPngImageContent

        return bytes.contentEquals(other.bytes)
    }
    //hash code trait
    override fun hashCode(): Int = bytes.contentHashCode()
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LxPngImageContent (")
        printer.indent {
            // Prints the byte count, for example "bytes = 1024 bytes", instead of the image data.
            print("bytes = "); print(bytes.size.toString()); println(" bytes")
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
