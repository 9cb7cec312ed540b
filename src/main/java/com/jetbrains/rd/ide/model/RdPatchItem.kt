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
 * One item of a patch: a change or a feature step; the subtypes say what.
 */
abstract class RdPatchItem () : IPrintable {
    companion object : IAbstractDeclaration<RdPatchItem> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdPatchItem {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdPatchItem_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdPatchItem (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A RdPatchItem subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class RdPatchItem_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdPatchItem(), IUnknownInstance {
    companion object : IMarshaller<RdPatchItem_Unknown> {
        override val _type: KClass<RdPatchItem_Unknown> = RdPatchItem_Unknown::class
        override val id: RdId get() = RdId(2013227580494002737L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchItem_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchItem_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
