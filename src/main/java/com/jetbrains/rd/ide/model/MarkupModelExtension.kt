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
 * Extra state a markup model carries on the protocol, by key; the subtypes say what.
 */
abstract class MarkupModelExtension(
    val key: String
) : RdBindableBase() {
    companion object : IAbstractDeclaration<MarkupModelExtension> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): MarkupModelExtension {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return MarkupModelExtension_Unknown(key, unknownId, unknownBytes).withId(_id)
        }
    }


    init {
    }

}

/**
 * A MarkupModelExtension subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class MarkupModelExtension_Unknown (
    key: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : MarkupModelExtension(key), IUnknownInstance {
    companion object : IMarshaller<MarkupModelExtension_Unknown> {
        override val _type: KClass<MarkupModelExtension_Unknown> = MarkupModelExtension_Unknown::class
        override val id: RdId get() = RdId(-8636282576840946298L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MarkupModelExtension_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MarkupModelExtension_Unknown) {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): MarkupModelExtension_Unknown {
        return MarkupModelExtension_Unknown(
            key,
            unknownId,
            unknownBytes
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("MarkupModelExtension_Unknown (")
        printer.indent {
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
}
