package com.jetbrains.codeWithMe.model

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
 * Result of a signing request to the SSH agent.
 */
abstract class SignRequestResult (

) : IPrintable {
    companion object : IAbstractDeclaration<SignRequestResult> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): SignRequestResult {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return SignRequestResult_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SignRequestResult (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A SignRequestResult subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class SignRequestResult_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : SignRequestResult(), IUnknownInstance {
    companion object : IMarshaller<SignRequestResult_Unknown> {
        override val _type: KClass<SignRequestResult_Unknown> = SignRequestResult_Unknown::class
        override val id: RdId get() = RdId(-1212118782085389851L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SignRequestResult_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SignRequestResult_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
