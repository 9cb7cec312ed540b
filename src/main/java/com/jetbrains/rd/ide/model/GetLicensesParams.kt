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
 * Parameters of a licence query, by product code.
 */
open class GetLicensesParams (
    val productCode: String
) : IPrintable {
    companion object : IMarshaller<GetLicensesParams>, IAbstractDeclaration<GetLicensesParams> {
        override val _type: KClass<GetLicensesParams> = GetLicensesParams::class
        override val id: RdId get() = RdId(-5198608520168359525L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetLicensesParams {
            val productCode = buffer.readString()
            return GetLicensesParams(productCode)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetLicensesParams) {
            buffer.writeString(value.productCode)
        }

        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): GetLicensesParams {
            val objectStartPosition = buffer.position
            val productCode = buffer.readString()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return GetLicensesParams_Unknown(productCode, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("GetLicensesParams (")
        printer.indent {
            print("productCode = "); productCode.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A GetLicensesParams subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class GetLicensesParams_Unknown (
    productCode: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : GetLicensesParams(productCode), IUnknownInstance {
    companion object : IMarshaller<GetLicensesParams_Unknown> {
        override val _type: KClass<GetLicensesParams_Unknown> = GetLicensesParams_Unknown::class
        override val id: RdId get() = RdId(3510999572543450692L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetLicensesParams_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetLicensesParams_Unknown) {
            buffer.writeString(value.productCode)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
