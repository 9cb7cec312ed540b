/*
 * Stands in for a DocumentExtension subtype that this side cannot decode, and only
 * DocumentExtension.readUnknownInstance produces it. Its marshaller writes back the object's RdId
 * and then the raw bytes that the reader kept. That is the same layout the reader consumed, so the
 * payload passes through unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A DocumentExtension subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class DocumentExtension_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : DocumentExtension(), IUnknownInstance {
    companion object : IMarshaller<DocumentExtension_Unknown> {
        override val _type: KClass<DocumentExtension_Unknown> = DocumentExtension_Unknown::class
        override val id: RdId get() = RdId(8794502773613618480L)

        /**
         * Reading through this marshaller always fails. Only the base declaration's
         * readUnknownInstance builds these objects, because only it receives the payload size.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocumentExtension_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocumentExtension_Unknown) {
            value.rdid.write(buffer)

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * The clone keeps the same unknownId and the same byte array object, so neither copy should
     * modify the bytes.
     */
    override fun deepClone(): DocumentExtension_Unknown {
        return DocumentExtension_Unknown(
            unknownId,
            unknownBytes
        )
    }

    /**
     * Prints no fields, and the raw payload is not rendered.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("DocumentExtension_Unknown (")
        printer.indent {

        }
        printer.print(")")
    }
}
