/*
 * Requests running an action, given by id, at a named place. Both strings are marshalled in a
 * fixed order, actionId then place, and read back the same way. Equality requires the exact same
 * runtime class and both fields equal.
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
 * Asks to run an action at a place.
 */
data class ActionExecuteRequest (
    val actionId: String,
    val place: String
) : IPrintable {
    companion object : IMarshaller<ActionExecuteRequest> {
        override val _type: KClass<ActionExecuteRequest> = ActionExecuteRequest::class
        override val id: RdId get() = RdId(4927098351847855587L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionExecuteRequest {
            val actionId = buffer.readString()
            // Place is read second; swapping this with the line above would silently exchange the
            // two values.
            val place = buffer.readString()
            return ActionExecuteRequest(actionId, place)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionExecuteRequest) {
            buffer.writeString(value.actionId)
            buffer.writeString(value.place)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A subclass instance with the same strings is still unequal.
        if (other == null || other::class != this::class) return false

        other as ActionExecuteRequest

        if (actionId != other.actionId) return false
        if (place != other.place) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + actionId.hashCode()
        // Order matters: ("a","b") hashes to 97*31+98 = 3105, while ("b","a") gives 98*31+97 =
        // 3135.
        __r = __r*31 + place.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ActionExecuteRequest (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("place = "); place.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Output comes from print in single-line mode, listing actionId then place.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
