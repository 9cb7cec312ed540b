/*
 * Names the active tool window by its string id, with an optional client id, and carries the pair
 * across the protocol. The companion writes the id as a plain string and the client id through
 * writeNullable, and read mirrors that order. equals and hashCode cover both fields, and a null
 * client id hashes as 0.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The active tool window, by id, and the client it is active for.
 */
data class RdActiveToolWindow (
    val id: String,
    val clientId: String?
) : IPrintable {
    companion object : IMarshaller<RdActiveToolWindow> {
        override val _type: KClass<RdActiveToolWindow> = RdActiveToolWindow::class
        /**
         * Inside the companion, id is this RdId type id. In the class body, id is the tool window
         * string, and the local val in read shadows the companion property.
         */
        override val id: RdId get() = RdId(-9174274433337977069L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdActiveToolWindow {
            val id = buffer.readString()
            val clientId = buffer.readNullable { buffer.readString() }
            return RdActiveToolWindow(id, clientId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdActiveToolWindow) {
            buffer.writeString(value.id)
            buffer.writeNullable(value.clientId) { buffer.writeString(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdActiveToolWindow

        if (id != other.id) return false
        if (clientId != other.clientId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // With a null clientId the hash is id.hashCode()*31, because the first step gives
        // id.hashCode() and the second adds 0 after multiplying by 31.
        __r = __r*31 + (clientId?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdActiveToolWindow (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("clientId = "); clientId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
