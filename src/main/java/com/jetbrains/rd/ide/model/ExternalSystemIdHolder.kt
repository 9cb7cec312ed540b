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
 * Arguments that name the external system task they are about.
 */
abstract class ExternalSystemIdHolder (
    val id: ExternalSystemTaskIdModel
) : IPrintable {
    companion object : IAbstractDeclaration<ExternalSystemIdHolder> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ExternalSystemIdHolder {
            val objectStartPosition = buffer.position
            val id = ExternalSystemTaskIdModel.read(ctx, buffer)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ExternalSystemIdHolder_Unknown(id, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ExternalSystemIdHolder (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A ExternalSystemIdHolder subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class ExternalSystemIdHolder_Unknown (
    id: ExternalSystemTaskIdModel,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ExternalSystemIdHolder(id), IUnknownInstance {
    companion object : IMarshaller<ExternalSystemIdHolder_Unknown> {
        override val _type: KClass<ExternalSystemIdHolder_Unknown> = ExternalSystemIdHolder_Unknown::class
        override val id: RdId get() = RdId(6443886147458415085L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExternalSystemIdHolder_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExternalSystemIdHolder_Unknown) {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.id)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
