/*
 * Names a file path and an optional line number, marshalled as a string followed by a nullable
 * Int. Equality, hashing and printing cover both fields.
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
 * A file to open after a solution is opened.
 */
data class RdFileToOpen (
    val path: String,
    val line: Int?
) : IPrintable {
    companion object : IMarshaller<RdFileToOpen> {
        override val _type: KClass<RdFileToOpen> = RdFileToOpen::class
        override val id: RdId get() = RdId(-1313749856903631994L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileToOpen {
            val path = buffer.readString()
            // readNullable pairs with writeNullable below, so a missing line comes back as null
            // rather than as some default number.
            val line = buffer.readNullable { buffer.readInt() }
            return RdFileToOpen(path, line)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileToOpen) {
            buffer.writeString(value.path)
            buffer.writeNullable(value.line) { buffer.writeInt(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdFileToOpen

        if (path != other.path) return false
        if (line != other.line) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + path.hashCode()
        __r = __r*31 + (line?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdFileToOpen (")
        printer.indent {
            print("path = "); path.print(printer); println()
            // A null line prints through the nullable print helper instead of failing.
            print("line = "); line.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
