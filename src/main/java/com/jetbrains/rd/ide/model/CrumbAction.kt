/*
 * Pairs an action id with its display text for a breadcrumb and marshals both as strings, actionId
 * first and text second. read must keep that order, or the two values swap silently, since both
 * have the same type. equals and hashCode compare both fields.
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
 * An action of a breadcrumb.
 */
data class CrumbAction (
    val actionId: String,
    val text: String
) : IPrintable {
    companion object : IMarshaller<CrumbAction> {
        override val _type: KClass<CrumbAction> = CrumbAction::class
        override val id: RdId get() = RdId(540793149243284990L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CrumbAction {
            val actionId = buffer.readString()
            val text = buffer.readString()
            return CrumbAction(actionId, text)
        }

        /**
         * Both strings are non-null, so they are written with writeString directly, with no null
         * handling.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CrumbAction) {
            buffer.writeString(value.actionId)
            buffer.writeString(value.text)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means a subclass instance is never equal to a CrumbAction, even
        // when its fields match.
        if (other == null || other::class != this::class) return false

        other as CrumbAction

        if (actionId != other.actionId) return false
        if (text != other.text) return false

        return true
    }

    /**
     * For actionId "a" (97) and text "b" (98), the result is 97*31+98 = 3105.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + text.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CrumbAction (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Builds the text through print on a single-line printer.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
