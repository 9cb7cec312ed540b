/*
 * Pairs an action id with its PresentationModel for a promoted toolbar entry. The companion writes
 * the id, then hands the same buffer to PresentationModel's own marshaller. The presentation's
 * bytes therefore follow inline with no type id, and read must call PresentationModel.read at the
 * same point. equals and hashCode combine the id with the presentation's own equality and hash.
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
 * An action promoted to a toolbar, with how it looks.
 */
data class PromotedAction (
    val actionId: String,
    val presentation: PresentationModel
) : IPrintable {
    companion object : IMarshaller<PromotedAction> {
        override val _type: KClass<PromotedAction> = PromotedAction::class
        override val id: RdId get() = RdId(-8004222310900025619L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PromotedAction {
            val actionId = buffer.readString()
            // Called directly rather than through the polymorphic serializers, so only a
            // PresentationModel can appear in this slot.
            val presentation = PresentationModel.read(ctx, buffer)
            return PromotedAction(actionId, presentation)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PromotedAction) {
            buffer.writeString(value.actionId)
            PresentationModel.write(ctx, buffer, value.presentation)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as PromotedAction

        if (actionId != other.actionId) return false
        // Relies on PresentationModel.equals, which compares all five of its fields.
        if (presentation != other.presentation) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Uses PresentationModel.hashCode, so two entries with the same id and equal presentations
        // hash alike.
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + presentation.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("PromotedAction (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
