package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A text attributes key, by its external name.
 */
abstract class TextAttributesKeyModel (
    val externalName: String
) : IPrintable {
    companion object : IAbstractDeclaration<TextAttributesKeyModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): TextAttributesKeyModel {
            val objectStartPosition = buffer.position
            val externalName = buffer.readString()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return TextAttributesKeyModel_Unknown(externalName, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("TextAttributesKeyModel (")
        printer.indent {
            print("externalName = "); externalName.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A TextAttributesKeyModel subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class TextAttributesKeyModel_Unknown (
    externalName: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : TextAttributesKeyModel(externalName), IUnknownInstance {
    companion object : IMarshaller<TextAttributesKeyModel_Unknown> {
        override val _type: KClass<TextAttributesKeyModel_Unknown> = TextAttributesKeyModel_Unknown::class
        override val id: RdId get() = RdId(-6717176862829322566L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextAttributesKeyModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextAttributesKeyModel_Unknown) {
            buffer.writeString(value.externalName)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
