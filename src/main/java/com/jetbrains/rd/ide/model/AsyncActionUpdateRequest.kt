/*
 * Wraps an action id, a place and an ActionTimestampSetModel into one request value. Its
 * marshaller writes the two strings and then hands the buffer to ActionTimestampSetModel's own
 * marshaller, and reads in that same order, so the nested model's encoding is part of this type's.
 * Equality, hashing and printing each include the nested model through its own equals, hashCode
 * and print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Asks to update an action at a place, with the state it is updated for.
 */
data class AsyncActionUpdateRequest (
    val actionId: String,
    val place: String,
    val timestampSetModel: ActionTimestampSetModel
) : IPrintable {
    companion object : IMarshaller<AsyncActionUpdateRequest> {
        override val _type: KClass<AsyncActionUpdateRequest> = AsyncActionUpdateRequest::class
        override val id: RdId get() = RdId(2727789633461337607L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AsyncActionUpdateRequest {
            val actionId = buffer.readString()
            val place = buffer.readString()
            // The nested value is read by calling that type's companion with the same ctx, right
            // after place; write puts it in the same spot.
            val timestampSetModel = ActionTimestampSetModel.read(ctx, buffer)
            return AsyncActionUpdateRequest(actionId, place, timestampSetModel)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AsyncActionUpdateRequest) {
            buffer.writeString(value.actionId)
            buffer.writeString(value.place)
            ActionTimestampSetModel.write(ctx, buffer, value.timestampSetModel)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as AsyncActionUpdateRequest

        if (actionId != other.actionId) return false
        if (place != other.place) return false
        if (timestampSetModel != other.timestampSetModel) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + place.hashCode()
        // The nested model contributes through its own hashCode, so its equals and hashCode must
        // agree for this request to hash consistently.
        __r = __r*31 + timestampSetModel.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AsyncActionUpdateRequest (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("place = "); place.print(printer); println()
            // timestampSetModel prints through its own print, nested under this indent.
            print("timestampSetModel = "); timestampSetModel.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
