/*
 * Carries image content of a subtype this side cannot decode, so it can be passed on without loss.
 * LxImageContent's readUnknownInstance builds it from the whole payload of the object, the
 * marshaller below writes that payload back, and equality and hashing depend on the type id plus
 * the byte content.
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
 * A LxImageContent of a subtype this side has no declaration for; its bytes are kept so it is written back unchanged.
 */
class LxImageContent_Unknown (override val unknownId: RdId, val unknownBytes: ByteArray) : LxImageContent(), IUnknownInstance {
    /**
     * Prints only the class name and never the kept bytes, so the output stays short whatever the
     * payload size.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("LxImageContent_Unknown (")
        printer.print(")")
    }
    companion object : IMarshaller<LxImageContent_Unknown> {
        override val _type: KClass<LxImageContent_Unknown> = LxImageContent_Unknown::class
        override val id: RdId get() = RdId(-8966710623443455192L)

        /**
         * Reading cannot happen here because only readUnknownInstance receives the object size
         * that bounds the payload.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxImageContent_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxImageContent_Unknown) {
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        other as LxImageContent_Unknown
        return unknownId == other.unknownId && unknownBytes.contentEquals(other.unknownBytes)
    }
    override fun hashCode(): Int = unknownId.hashCode() * 31 + unknownBytes.contentHashCode()
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
