/*
 * Describes an event source tied to one client id and serializes it as that single string. There
 * is no rd id or reactive member, so read simply builds a new value. Equality, hashing and
 * printing all depend only on clientId.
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
 * Events coming from one client, by id.
 */
class BeSingleClientEventSource (
    val clientId: String
) : BeEventSource() {
    companion object : IMarshaller<BeSingleClientEventSource> {
        override val _type: KClass<BeSingleClientEventSource> = BeSingleClientEventSource::class
        override val id: RdId get() = RdId(-6634078635798277756L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSingleClientEventSource {
            val clientId = buffer.readString()
            return BeSingleClientEventSource(clientId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSingleClientEventSource) {
            buffer.writeString(value.clientId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so an instance of a subclass with the same clientId is not
        // equal.
        if (other == null || other::class != this::class) return false

        other as BeSingleClientEventSource

        if (clientId != other.clientId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is 0*31 + h = h, where h is clientId's own hash.
        __r = __r*31 + clientId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeSingleClientEventSource (")
        printer.indent {
            print("clientId = "); clientId.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Reuses print in single-line mode, so toString and pretty printing show the same field.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
