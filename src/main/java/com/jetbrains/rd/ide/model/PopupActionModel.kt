/*
 * Carries a popup action's id and display text over the protocol as a value. The companion writes
 * actionId then text as strings and reads them back in that order. equals and hashCode use both
 * strings, so two entries match only when the id and the text both agree.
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
 * An action shown in a popup.
 */
data class PopupActionModel (
    val actionId: String,
    val text: String
) : IPrintable {
    companion object : IMarshaller<PopupActionModel> {
        override val _type: KClass<PopupActionModel> = PopupActionModel::class
        override val id: RdId get() = RdId(-7838716901591740294L)

        /**
         * Field order must mirror write. Both fields are read as plain strings with no null
         * handling, unlike the optional fields in other models.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PopupActionModel {
            val actionId = buffer.readString()
            val text = buffer.readString()
            return PopupActionModel(actionId, text)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PopupActionModel) {
            buffer.writeString(value.actionId)
            buffer.writeString(value.text)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes rather than using is, so only another PopupActionModel can be
        // equal.
        if (other == null || other::class != this::class) return false

        other as PopupActionModel

        if (actionId != other.actionId) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Uses the same factor-31 fold, over actionId then text. Because order matters, swapping
        // the two strings usually changes the hash.
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + text.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("PopupActionModel (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
