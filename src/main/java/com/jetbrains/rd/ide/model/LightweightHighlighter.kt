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
import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties

/**
 * A highlighter sent as a plain value: its id, properties and range.
 */
abstract class LightweightHighlighter (
    val id: Long,
    val properties: HighlighterProperties,
    val start: Int,
    val end: Int
) : IPrintable {
    companion object : IAbstractDeclaration<LightweightHighlighter> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LightweightHighlighter {
            val objectStartPosition = buffer.position
            val id = buffer.readLong()
            val properties = HighlighterProperties.read(ctx, buffer)
            val start = buffer.readInt()
            val end = buffer.readInt()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return LightweightHighlighter_Unknown(id, properties, start, end, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("LightweightHighlighter (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("properties = "); properties.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A LightweightHighlighter subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class LightweightHighlighter_Unknown (
    id: Long,
    properties: HighlighterProperties,
    start: Int,
    end: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : LightweightHighlighter(id, properties, start, end), IUnknownInstance {
    companion object : IMarshaller<LightweightHighlighter_Unknown> {
        override val _type: KClass<LightweightHighlighter_Unknown> = LightweightHighlighter_Unknown::class
        override val id: RdId get() = RdId(5680853425297713831L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LightweightHighlighter_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LightweightHighlighter_Unknown) {
            buffer.writeLong(value.id)
            HighlighterProperties.write(ctx, buffer, value.properties)
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
