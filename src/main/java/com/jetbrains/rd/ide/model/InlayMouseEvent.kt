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
 * A mouse event on an inlay, by inlay id.
 */
abstract class InlayMouseEvent (
    val id: Long
) : IPrintable {
    companion object : IAbstractDeclaration<InlayMouseEvent> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): InlayMouseEvent {
            val objectStartPosition = buffer.position
            val id = buffer.readLong()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return InlayMouseEvent_Unknown(id, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("InlayMouseEvent (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A InlayMouseEvent subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class InlayMouseEvent_Unknown (
    id: Long,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : InlayMouseEvent(id), IUnknownInstance {
    companion object : IMarshaller<InlayMouseEvent_Unknown> {
        override val _type: KClass<InlayMouseEvent_Unknown> = InlayMouseEvent_Unknown::class
        override val id: RdId get() = RdId(-7780210986121569356L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlayMouseEvent_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlayMouseEvent_Unknown) {
            buffer.writeLong(value.id)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
