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
 * A timestamp that only holds while nothing changes.
 */
abstract class FragileTimestampModel () : ActionTimestampModel() {
    companion object : IAbstractDeclaration<FragileTimestampModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): FragileTimestampModel {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return FragileTimestampModel_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("FragileTimestampModel (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A FragileTimestampModel subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class FragileTimestampModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : FragileTimestampModel(), IUnknownInstance {
    companion object : IMarshaller<FragileTimestampModel_Unknown> {
        override val _type: KClass<FragileTimestampModel_Unknown> = FragileTimestampModel_Unknown::class
        override val id: RdId get() = RdId(-1921716939864361689L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FragileTimestampModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FragileTimestampModel_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
