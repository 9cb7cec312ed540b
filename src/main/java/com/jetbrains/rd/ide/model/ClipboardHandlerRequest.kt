/*
 * Carries one flag across the protocol that says whether the selection is to be cut rather than
 * copied. The companion marshaller puts it on the wire as a single boolean. Equality, hashing and
 * printing all depend on that flag alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Asks to copy or cut the selection.
 */
data class ClipboardHandlerRequest (
    val isCut: Boolean
) : IPrintable {
    companion object : IMarshaller<ClipboardHandlerRequest> {
        override val _type: KClass<ClipboardHandlerRequest> = ClipboardHandlerRequest::class
        override val id: RdId get() = RdId(-6338568994021578360L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ClipboardHandlerRequest {
            val isCut = buffer.readBool()
            return ClipboardHandlerRequest(isCut)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ClipboardHandlerRequest) {
            buffer.writeBool(value.isCut)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ClipboardHandlerRequest

        if (isCut != other.isCut) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starts from 0 and folds in the flag with the usual 31 multiplier. On the JVM true hashes
        // to 1231, so a cut request hashes to 1231 and a copy request to 1237.
        __r = __r*31 + isCut.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ClipboardHandlerRequest (")
        printer.indent {
            print("isCut = "); isCut.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Prints into a single-line printer, so toString shows the same field as print but without
     * line breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
