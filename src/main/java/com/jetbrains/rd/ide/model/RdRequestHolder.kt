/*
 * Holds one request together with an integer id and an optional list of telemetry records passed
 * to RdTelemetryDataHolder, and serializes it through its companion marshaller. Read and write
 * share one field order: the nullable telemetry list, then the request id, then the request
 * itself, written polymorphically so its concrete subtype comes back on read. Equality, hashing
 * and pretty-printing cover all three values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdRequestHolder (
    val requestId: Int,
    val request: RdRequest,
    data: List<RdTelemetryData>? = null
) : RdTelemetryDataHolder(data) {
    companion object : IMarshaller<RdRequestHolder> {
        override val _type: KClass<RdRequestHolder> = RdRequestHolder::class
        override val id: RdId get() = RdId(-3022951363975465098)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRequestHolder  {
            // Fields must be read in exactly the order write emits them; changing one side alone
            // misaligns every later value in the buffer.
            val data = buffer.readNullable { buffer.readList { RdTelemetryData.read(ctx, buffer) } }
            val requestId = buffer.readInt()
            // The request goes through the polymorphic serializers, which choose the concrete
            // RdRequest subtype from the buffer rather than a fixed marshaller.
            val request = ctx.serializers.readPolymorphic(ctx, buffer, RdRequest)
            return RdRequestHolder(requestId, request, data)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRequestHolder)  {
            // A present list is written as its size followed by each record, which is what
            // readList consumes on the read side.
            buffer.writeNullable(value.data) { _v -> buffer.writeInt(_v.size); _v.forEach {  RdTelemetryData.write(ctx, buffer, it) } }
            buffer.writeInt(value.requestId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.request)
        }


    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a base instance, even
        // with matching fields.
        if (other == null || other::class != this::class) return false

        other as RdRequestHolder

        if (requestId != other.requestId) return false
        if (request != other.request) return false
        if (data != other.data) return false

        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + requestId.hashCode()
        __r = __r*31 + request.hashCode()
        __r = __r*31 + (data?.hashCode() ?:0)
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRequestHolder (")
        printer.indent {
            print("requestId = "); requestId.print(printer); println()
            print("request = "); request.print(printer); println()
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
