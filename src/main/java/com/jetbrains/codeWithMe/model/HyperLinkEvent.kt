/*
 * Holds the href of an activated link as a wire value. Write puts it into the buffer as one string
 * and read builds a new event from it, while equals and hashCode compare only that string.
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
 * A hyperlink activated in a notification message.
 */
data class HyperLinkEvent (
    val href: String
) : IPrintable {
    companion object : IMarshaller<HyperLinkEvent> {
        override val _type: KClass<HyperLinkEvent> = HyperLinkEvent::class
        override val id: RdId get() = RdId(3635417592334551303L)

        /**
         * Consumes exactly the one string that write produced.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HyperLinkEvent {
            val href = buffer.readString()
            return HyperLinkEvent(href)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HyperLinkEvent) {
            buffer.writeString(value.href)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check comes first, so two events are equal only when both are
        // HyperLinkEvent and their href texts are equal.
        if (other == null || other::class != this::class) return false

        other as HyperLinkEvent

        if (href != other.href) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // With one field, the hash is just the string's hash: href "ab" gives 0*31 + (97*31 + 98)
        // = 3105.
        __r = __r*31 + href.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("HyperLinkEvent (")
        printer.indent {
            print("href = "); href.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
