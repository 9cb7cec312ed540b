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
 * What a client must be allowed to do for an action to be shown to it; the subtypes say how.
 */
abstract class AccessRequirementsModel (

) : IPrintable {
    companion object : IAbstractDeclaration<AccessRequirementsModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AccessRequirementsModel {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return AccessRequirementsModel_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AccessRequirementsModel (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A AccessRequirementsModel subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class AccessRequirementsModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : AccessRequirementsModel(), IUnknownInstance {
    companion object : IMarshaller<AccessRequirementsModel_Unknown> {
        override val _type: KClass<AccessRequirementsModel_Unknown> = AccessRequirementsModel_Unknown::class
        override val id: RdId get() = RdId(8202058444792279669L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AccessRequirementsModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AccessRequirementsModel_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
