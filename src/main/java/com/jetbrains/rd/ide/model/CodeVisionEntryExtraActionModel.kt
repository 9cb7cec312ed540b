/*
 * Describes one extra action of a code vision entry as an immutable pair: its shown text and an
 * optional action id. The companion marshaller writes the text and then the id wrapped as
 * nullable, and reads them back in that order. Equality and hashing compare both fields, and print
 * and toString show them by name.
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
 * An extra action shown in a code vision entry's menu: its text and the action it runs.
 */
data class CodeVisionEntryExtraActionModel (
    val actionText: String,
    val actionId: String?
) : IPrintable {
    companion object : IMarshaller<CodeVisionEntryExtraActionModel> {
        override val _type: KClass<CodeVisionEntryExtraActionModel> = CodeVisionEntryExtraActionModel::class
        override val id: RdId get() = RdId(2601780752648508849L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionEntryExtraActionModel {
            val actionText = buffer.readString()
            // A missing action id is read back as null, so an action that has text only survives
            // the round trip.
            val actionId = buffer.readNullable { buffer.readString() }
            return CodeVisionEntryExtraActionModel(actionText, actionId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionEntryExtraActionModel) {
            buffer.writeString(value.actionText)
            buffer.writeNullable(value.actionId) { buffer.writeString(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, not merely an instance of it, before any field is
        // compared.
        if (other == null || other::class != this::class) return false

        other as CodeVisionEntryExtraActionModel

        if (actionText != other.actionText) return false
        if (actionId != other.actionId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + actionText.hashCode()
        // A null action id adds 0, so the pair ("Open", null) hashes to "Open".hashCode()*31.
        __r = __r*31 + (actionId?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CodeVisionEntryExtraActionModel (")
        printer.indent {
            print("actionText = "); actionText.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
