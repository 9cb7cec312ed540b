/*
 * Holds the optional id of a console as a value and serializes it as a single nullable string. The
 * companion reads and writes that one field, and equals, hashCode and print all treat a null id as
 * a value of its own.
 */
package com.jetbrains.codeWithMe.model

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
 * The console a debugger session prints to.
 */
data class ConsoleInfo (
    val consoleId: String?
) : IPrintable {
    companion object : IMarshaller<ConsoleInfo> {
        override val _type: KClass<ConsoleInfo> = ConsoleInfo::class
        override val id: RdId get() = RdId(1085024664915798898L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConsoleInfo {
            // readNullable first reads a presence marker and only then the string, matching
            // writeNullable in write; a null id comes back as null.
            val consoleId = buffer.readNullable { buffer.readString() }
            return ConsoleInfo(consoleId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConsoleInfo) {
            buffer.writeNullable(value.consoleId) { buffer.writeString(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ConsoleInfo

        if (consoleId != other.consoleId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // A null id hashes to 0, so two instances that equals accepts also get the same hashCode.
        __r = __r*31 + (consoleId?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ConsoleInfo (")
        printer.indent {
            print("consoleId = "); consoleId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
