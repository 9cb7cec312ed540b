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
 * A node of a diagram; the subtypes say what it stands for.
 */
abstract class RdDiagramNodeBase () : IPrintable {
    companion object : IAbstractDeclaration<RdDiagramNodeBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDiagramNodeBase {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdDiagramNodeBase_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiagramNodeBase (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A RdDiagramNodeBase subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class RdDiagramNodeBase_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdDiagramNodeBase(), IUnknownInstance {
    companion object : IMarshaller<RdDiagramNodeBase_Unknown> {
        override val _type: KClass<RdDiagramNodeBase_Unknown> = RdDiagramNodeBase_Unknown::class
        override val id: RdId get() = RdId(5648093307879392864L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramNodeBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramNodeBase_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
