/*
 * Reports which extra action was clicked on which code vision entry, using two strings. The
 * companion marshaller writes entryId and then actionId, and reads them in that order. Unlike the
 * action model, neither value may be null, so no nullable wrapper is used. Equality, hashing and
 * printing use both fields.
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
 * An extra action of a code vision entry was clicked.
 */
data class CodeVisionExtraActionClickedArguments (
    val entryId: String,
    val actionId: String
) : IPrintable {
    companion object : IMarshaller<CodeVisionExtraActionClickedArguments> {
        override val _type: KClass<CodeVisionExtraActionClickedArguments> = CodeVisionExtraActionClickedArguments::class
        override val id: RdId get() = RdId(8944942643920190893L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionExtraActionClickedArguments {
            val entryId = buffer.readString()
            // The read order must match the write order. Because both values are plain strings,
            // swapping these two lines would silently exchange the entry id and the action id.
            val actionId = buffer.readString()
            return CodeVisionExtraActionClickedArguments(entryId, actionId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionExtraActionClickedArguments) {
            buffer.writeString(value.entryId)
            buffer.writeString(value.actionId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as CodeVisionExtraActionClickedArguments

        if (entryId != other.entryId) return false
        if (actionId != other.actionId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + entryId.hashCode()
        // For entryId "e" and actionId "a" the hash is 101*31+97 = 3228, since each one-letter
        // string hashes to its char code.
        __r = __r*31 + actionId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CodeVisionExtraActionClickedArguments (")
        printer.indent {
            print("entryId = "); entryId.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
