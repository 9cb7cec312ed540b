package com.jetbrains.rd.ide.model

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
 * Where an inlay is placed; the subtypes say how.
 */
abstract class InlayConstraintsModel () : IPrintable {
    companion object : IAbstractDeclaration<InlayConstraintsModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): InlayConstraintsModel {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return InlayConstraintsModel_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("InlayConstraintsModel (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A InlayConstraintsModel subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class InlayConstraintsModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : InlayConstraintsModel(), IUnknownInstance {
    companion object : IMarshaller<InlayConstraintsModel_Unknown> {
        override val _type: KClass<InlayConstraintsModel_Unknown> = InlayConstraintsModel_Unknown::class
        override val id: RdId get() = RdId(-7607346791091698996L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlayConstraintsModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlayConstraintsModel_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
