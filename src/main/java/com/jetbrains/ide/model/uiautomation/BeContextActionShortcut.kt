/*
 * Carries a context action's shortcut between the two sides of an rd protocol as an immutable
 * value. The companion marshaller writes the nullable action id and then the shortcut list, and it
 * reads them back in that same order. Because of this, read and write must change together.
 * Equality, hashing and printing cover both fields.
 */
package com.jetbrains.ide.model.uiautomation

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
 * The shortcut of a context action: the action whose keymap shortcut applies, else the listed shortcuts.
 */
data class BeContextActionShortcut (
    val shortcutActionId: String?,
    val shortcuts: List<String>
) : IPrintable {
    companion object : IMarshaller<BeContextActionShortcut> {
        override val _type: KClass<BeContextActionShortcut> = BeContextActionShortcut::class
        override val id: RdId get() = RdId(-1356085685211686379L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeContextActionShortcut {
            // The nullable helpers record whether the id is present, so a null id reads back as
            // null rather than as a string.
            val shortcutActionId = buffer.readNullable { buffer.readString() }
            val shortcuts = buffer.readList { buffer.readString() }
            return BeContextActionShortcut(shortcutActionId, shortcuts)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeContextActionShortcut) {
            buffer.writeNullable(value.shortcutActionId) { buffer.writeString(it) }
            buffer.writeList(value.shortcuts) { v -> buffer.writeString(v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so an object of any other class is never equal, even with
        // the same field values.
        if (other == null || other::class != this::class) return false

        other as BeContextActionShortcut

        if (shortcutActionId != other.shortcutActionId) return false
        if (shortcuts != other.shortcuts) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // A null action id counts as 0. For example, a null id with an empty list gives 0*31+0 = 0
        // and then 0*31+1 = 1, because an empty list's hash is 1.
        __r = __r*31 + (shortcutActionId?.hashCode() ?: 0)
        __r = __r*31 + shortcuts.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeContextActionShortcut (")
        printer.indent {
            print("shortcutActionId = "); shortcutActionId.print(printer); println()
            print("shortcuts = "); shortcuts.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
