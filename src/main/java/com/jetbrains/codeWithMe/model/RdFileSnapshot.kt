/*
 * Pairs a file id with optional content bytes as a wire value. The companion writes the id and
 * then the nullable content, and reads them back in that order. equals and hashCode go through
 * java.util.Arrays so the bytes are compared by value, not by array reference.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The state of a file: its id and content.
 */
data class RdFileSnapshot (
    val fileId: String,
    val content: ByteArray?
) : IPrintable {
    companion object : IMarshaller<RdFileSnapshot> {
        override val _type: KClass<RdFileSnapshot> = RdFileSnapshot::class
        override val id: RdId get() = RdId(-8135015500025214555L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileSnapshot {
            val fileId = buffer.readString()
            // Content may be null, and it reads back as null only when it was written as null.
            val content = buffer.readNullable { buffer.readByteArray() }
            return RdFileSnapshot(fileId, content)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileSnapshot) {
            buffer.writeString(value.fileId)
            buffer.writeNullable(value.content) { buffer.writeByteArray(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdFileSnapshot

        if (fileId != other.fileId) return false
        // Arrays.equals counts two nulls as equal and a null as different from an empty array.
        if (!java.util.Arrays.equals(content, other.content)) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + fileId.hashCode()
        // Arrays.hashCode gives 0 for null and 1 for an empty array. For fileId "a" and content
        // [1], the hash is 97*31 + 32 = 3039.
        __r = __r*31 + java.util.Arrays.hashCode(content)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdFileSnapshot (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
