/*
 * Carries the path to look up as a wire value. Write sends one string, read builds new params from
 * it, and equals, hashCode and print use only that path.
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
 * Looks a file up by its path.
 */
data class RdFindFileParams (
    val path: String
) : IPrintable {
    companion object : IMarshaller<RdFindFileParams> {
        override val _type: KClass<RdFindFileParams> = RdFindFileParams::class
        override val id: RdId get() = RdId(3719241366449055168L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindFileParams {
            // Must read exactly what write put in: one string, no more.
            val path = buffer.readString()
            return RdFindFileParams(path)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindFileParams) {
            buffer.writeString(value.path)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdFindFileParams

        // Paths compare as plain strings, so two spellings of the same file count as different
        // params.
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The hash equals path.hashCode(), since the start is 0: path "a" gives 97.
        __r = __r*31 + path.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdFindFileParams (")
        printer.indent {
            print("path = "); path.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
