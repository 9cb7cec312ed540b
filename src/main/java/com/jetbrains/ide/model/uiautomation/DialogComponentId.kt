/*
 * Wraps one dialog id string as a ComponentId, which the companion marshaller writes and reads as
 * a single string. It can therefore stand as the owner inside a CompositeUIElementId, and two
 * instances are equal when their strings match.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The id of a dialog.
 */
class DialogComponentId (
    val dialogId: String
) : ComponentId() {
    companion object : IMarshaller<DialogComponentId> {
        override val _type: KClass<DialogComponentId> = DialogComponentId::class
        override val id: RdId get() = RdId(-2802206299911491395L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DialogComponentId {
            val dialogId = buffer.readString()
            return DialogComponentId(dialogId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DialogComponentId) {
            buffer.writeString(value.dialogId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check needs the exact class, so only another DialogComponentId can be equal, never
        // some other ComponentId.
        if (other == null || other::class != this::class) return false

        other as DialogComponentId

        if (dialogId != other.dialogId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // With one field the result is just the string's hash: 0*31 + h = h.
        __r = __r*31 + dialogId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DialogComponentId (")
        printer.indent {
            print("dialogId = "); dialogId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
