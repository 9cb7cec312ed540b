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
 * The version of the thing a patch item changes.
 */
abstract class RdPatchItemVersion (
    val id: RdPatchItemId
) : IPrintable {
    companion object : IAbstractDeclaration<RdPatchItemVersion> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdPatchItemVersion {
            val objectStartPosition = buffer.position
            val id = ctx.serializers.readPolymorphic<RdPatchItemId>(ctx, buffer, RdPatchItemId)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdPatchItemVersion_Unknown(id, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdPatchItemVersion (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A RdPatchItemVersion subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class RdPatchItemVersion_Unknown (
    id: RdPatchItemId,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdPatchItemVersion(id), IUnknownInstance {
    companion object : IMarshaller<RdPatchItemVersion_Unknown> {
        override val _type: KClass<RdPatchItemVersion_Unknown> = RdPatchItemVersion_Unknown::class
        override val id: RdId get() = RdId(8108695775795160437L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchItemVersion_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchItemVersion_Unknown) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.id)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
