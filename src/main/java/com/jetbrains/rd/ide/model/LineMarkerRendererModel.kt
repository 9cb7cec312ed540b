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
 * How a line marker is drawn, by renderer id.
 */
abstract class LineMarkerRendererModel (
    val rendererId: String
) : IPrintable {
    companion object : IAbstractDeclaration<LineMarkerRendererModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LineMarkerRendererModel {
            val objectStartPosition = buffer.position
            val rendererId = buffer.readString()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return LineMarkerRendererModel_Unknown(rendererId, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("LineMarkerRendererModel (")
        printer.indent {
            print("rendererId = "); rendererId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A LineMarkerRendererModel subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class LineMarkerRendererModel_Unknown (
    rendererId: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : LineMarkerRendererModel(rendererId), IUnknownInstance {
    companion object : IMarshaller<LineMarkerRendererModel_Unknown> {
        override val _type: KClass<LineMarkerRendererModel_Unknown> = LineMarkerRendererModel_Unknown::class
        override val id: RdId get() = RdId(-5322606989284368578L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineMarkerRendererModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineMarkerRendererModel_Unknown) {
            buffer.writeString(value.rendererId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
