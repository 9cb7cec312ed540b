/*
 * Holds, as an immutable value, the rich text shown for an empty list or tree, plus optional link
 * actions and an optional second line with its own actions. The marshaller writes text
 * unconditionally, then each of the three nullable fields as a presence flag followed by its
 * payload, and read decodes them in that same order. equals and hashCode compare all four fields
 * by value, with null as a distinct state.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The text a list or tree shows when it is empty, its links, and a second line with its own links.
 */
data class BeEmptyText (
    val text: RichTextModel,
    val actions: List<BeUserAction>? = null,
    val secondaryText: RichTextModel? = null,
    val secondaryActions: List<BeUserAction>? = null
) : IPrintable {
    companion object : IMarshaller<BeEmptyText> {
        override val _type: KClass<BeEmptyText> = BeEmptyText::class
        override val id: RdId get() = RdId(539588881002917124L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEmptyText {
            val text = RichTextModel.read(ctx, buffer)
            // actions and secondaryActions share one shape: a nullable list whose elements are
            // each read by BeUserAction, so a null list and an empty list stay distinct on the
            // wire.
            val actions = buffer.readNullable { buffer.readList { BeUserAction.read(ctx, buffer) } }
            val secondaryText = buffer.readNullable { RichTextModel.read(ctx, buffer) }
            val secondaryActions = buffer.readNullable { buffer.readList { BeUserAction.read(ctx, buffer) } }
            return BeEmptyText(text, actions, secondaryText, secondaryActions)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEmptyText) {
            RichTextModel.write(ctx, buffer, value.text)
            // This order must mirror read: text, actions, secondaryText, secondaryActions.
            buffer.writeNullable(value.actions) { buffer.writeList(it) { v -> BeUserAction.write(ctx, buffer, v) } }
            buffer.writeNullable(value.secondaryText) { RichTextModel.write(ctx, buffer, it) }
            buffer.writeNullable(value.secondaryActions) { buffer.writeList(it) { v -> BeUserAction.write(ctx, buffer, v) } }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BeEmptyText

        if (text != other.text) return false
        if (actions != other.actions) return false
        if (secondaryText != other.secondaryText) return false
        if (secondaryActions != other.secondaryActions) return false

        return true
    }

    /**
     * Chains the fields by multiplying by 31, with each null adding 0. With only text set, the
     * result is text.hashCode() * 29791, because text is multiplied by 31 three more times.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + (actions?.hashCode() ?: 0)
        __r = __r*31 + (secondaryText?.hashCode() ?: 0)
        __r = __r*31 + (secondaryActions?.hashCode() ?: 0)
        return __r
    }

    /**
     * Renders a multi-line block; toString reuses it with a single-line printer.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeEmptyText (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("actions = "); actions.print(printer); println()
            print("secondaryText = "); secondaryText.print(printer); println()
            print("secondaryActions = "); secondaryActions.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
