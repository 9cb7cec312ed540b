/*
 * Holds a cursor whose type id this side cannot decode, keeping that id and the payload bytes. The
 * companion writes only the raw bytes back, and reading through it throws, so instances are built
 * directly. Equality and hashing use the id and the array contents rather than the array
 * reference.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * A LxCursor of a subtype this side has no declaration for; its bytes are kept so it is written back unchanged.
 */
class LxCursor_Unknown (override val unknownId: RdId, val unknownBytes: ByteArray) : LxCursor(), IUnknownInstance {
    /**
     * Prints the class name with empty parentheses; neither the id nor the bytes appear in the
     * output.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("LxCursor_Unknown (")
        printer.print(")")
    }
    companion object : IMarshaller<LxCursor_Unknown> {
        override val _type: KClass<LxCursor_Unknown> = LxCursor_Unknown::class
        override val id: RdId get() = RdId(1901191219403832096L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxCursor_Unknown {
            // Throws because this reader gets no payload size, so it cannot tell how many bytes
            // belong to the value.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxCursor_Unknown) {
            // Writes only the stored payload, with no length or id of its own.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        other as LxCursor_Unknown
        // contentEquals compares element by element; == on ByteArray would compare references,
        // making two identical payloads unequal.
        return unknownId == other.unknownId && unknownBytes.contentEquals(other.unknownBytes)
    }
    override fun hashCode(): Int = unknownId.hashCode() * 31 + unknownBytes.contentHashCode()
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
