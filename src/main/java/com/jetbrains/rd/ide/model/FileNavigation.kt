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
 * A place in a file to navigate to.
 */
data class FileNavigation (
    val path: String,
    val line: Int,
    val column: Int
) : IPrintable {
    companion object : IMarshaller<FileNavigation> {
        override val _type: KClass<FileNavigation> = FileNavigation::class
        override val id: RdId get() = RdId(-1097904003721732189L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileNavigation {
            val path = buffer.readString()
            val line = buffer.readInt()
            val column = buffer.readInt()
            return FileNavigation(path, line, column)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileNavigation) {
            buffer.writeString(value.path)
            buffer.writeInt(value.line)
            buffer.writeInt(value.column)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as FileNavigation

        if (path != other.path) return false
        if (line != other.line) return false
        if (column != other.column) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + path.hashCode()
        __r = __r*31 + line.hashCode()
        __r = __r*31 + column.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("FileNavigation (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("line = "); line.print(printer); println()
            print("column = "); column.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
