/*
 * Carries the name of a refused action as a wire value. Write sends that name as one string, read
 * builds a new notification from it, and equals, hashCode and print depend only on it.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Tells a guest that it may not run an action.
 */
data class NotPermittedNotification (
    val actionName: String
) : IPrintable {
    companion object : IMarshaller<NotPermittedNotification> {
        override val _type: KClass<NotPermittedNotification> = NotPermittedNotification::class
        override val id: RdId get() = RdId(6653467926222474563L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotPermittedNotification {
            // Reads the one string that write produced. Both sides must agree on fields and their
            // order.
            val actionName = buffer.readString()
            return NotPermittedNotification(actionName)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotPermittedNotification) {
            buffer.writeString(value.actionName)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as NotPermittedNotification

        if (actionName != other.actionName) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Gives the same result as actionName.hashCode(), because the start is 0: "ab" gives 0*31
        // + 3105 = 3105.
        __r = __r*31 + actionName.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("NotPermittedNotification (")
        printer.indent {
            print("actionName = "); actionName.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Uses a single-line printer and the print method above, so both forms of text stay alike.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
