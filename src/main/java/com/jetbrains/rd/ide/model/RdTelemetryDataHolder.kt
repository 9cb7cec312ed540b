package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Carries telemetry data.
 */
abstract class RdTelemetryDataHolder (
    val data: List<RdTelemetryData>?
) : IPrintable {
    companion object : IAbstractDeclaration<RdTelemetryDataHolder> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdTelemetryDataHolder {
            val objectStartPosition = buffer.position
            val data = buffer.readNullable { buffer.readList { RdTelemetryData.read(ctx, buffer) } }
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdTelemetryDataHolder_Unknown(data, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdTelemetryDataHolder (")
        printer.indent {
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A RdTelemetryDataHolder subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class RdTelemetryDataHolder_Unknown (
    data: List<RdTelemetryData>?,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdTelemetryDataHolder(data), IUnknownInstance {
    companion object : IMarshaller<RdTelemetryDataHolder_Unknown> {
        override val _type: KClass<RdTelemetryDataHolder_Unknown> = RdTelemetryDataHolder_Unknown::class
        override val id: RdId get() = RdId(3957535525519984645L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTelemetryDataHolder_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTelemetryDataHolder_Unknown) {
            buffer.writeNullable(value.data) { buffer.writeList(it) { v -> RdTelemetryData.write(ctx, buffer, v) } }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
