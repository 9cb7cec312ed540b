/*
 * Describes where an action sits: an anchor string plus an optional id of the action it is placed
 * relative to. The marshaller writes the anchor, then the nullable id with a presence marker, and
 * read takes them in that order. Equality, hash and printing all cover both fields.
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
 * Where an action is put in its group: first, last, or before or after another action.
 */
data class ActionConstraintModel (
    val anchor: String,
    val relativeToActionId: String?
) : IPrintable {
    companion object : IMarshaller<ActionConstraintModel> {
        override val _type: KClass<ActionConstraintModel> = ActionConstraintModel::class
        override val id: RdId get() = RdId(-5437866539831752733L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionConstraintModel {
            val anchor = buffer.readString()
            // readNullable first reads the presence marker and reads a string only when it says a
            // value follows.
            val relativeToActionId = buffer.readNullable { buffer.readString() }
            return ActionConstraintModel(anchor, relativeToActionId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionConstraintModel) {
            buffer.writeString(value.anchor)
            // A null id writes just the marker, so readers must use readNullable, not readString.
            buffer.writeNullable(value.relativeToActionId) { buffer.writeString(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ActionConstraintModel

        if (anchor != other.anchor) return false
        // Two null ids compare equal, so constraints with no relative action match on anchor
        // alone.
        if (relativeToActionId != other.relativeToActionId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + anchor.hashCode()
        // A null id adds 0, e.g. anchor "a" with no id gives (0*31+97)*31+0 = 3007.
        __r = __r*31 + (relativeToActionId?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ActionConstraintModel (")
        printer.indent {
            print("anchor = "); anchor.print(printer); println()
            print("relativeToActionId = "); relativeToActionId.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Delegates to print in single-line mode, so a null id shows through the nullable print
     * extension.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
