/*
 * Holds a target path and the content to store there, sent as two strings by its companion
 * marshaller. Because both fields are strings, only their position tells them apart on the wire.
 * Read and write both take path first and content second, and equals and hashCode compare and mix
 * the same two fields.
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
 * Where to save a diagram and what.
 */
data class RdSaveDiagramInfo (
    val path: String,
    val content: String
) : IPrintable {
    companion object : IMarshaller<RdSaveDiagramInfo> {
        override val _type: KClass<RdSaveDiagramInfo> = RdSaveDiagramInfo::class
        override val id: RdId get() = RdId(8224717052384179711L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSaveDiagramInfo {
            // Swapping these two reads, or the two writes below, would not fail but would silently
            // exchange path and content.
            val path = buffer.readString()
            val content = buffer.readString()
            return RdSaveDiagramInfo(path, content)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSaveDiagramInfo) {
            buffer.writeString(value.path)
            buffer.writeString(value.content)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdSaveDiagramInfo

        if (path != other.path) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // With path "a" (hash 97) and content "b" (hash 98) this gives 97*31+98 = 3105.
        __r = __r*31 + path.hashCode()
        __r = __r*31 + content.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdSaveDiagramInfo (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
