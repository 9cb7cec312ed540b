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
 * An action or group as registered on the other side; the subtypes carry its id and presentation.
 */
abstract class ActionRegistrationModel (

) : IPrintable {
    companion object : IAbstractDeclaration<ActionRegistrationModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ActionRegistrationModel {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ActionRegistrationModel_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ActionRegistrationModel (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A ActionRegistrationModel subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class ActionRegistrationModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ActionRegistrationModel(), IUnknownInstance {
    companion object : IMarshaller<ActionRegistrationModel_Unknown> {
        override val _type: KClass<ActionRegistrationModel_Unknown> = ActionRegistrationModel_Unknown::class
        override val id: RdId get() = RdId(3209660730935002674L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionRegistrationModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionRegistrationModel_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
