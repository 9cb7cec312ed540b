/*
 * Names the backend action group a control shows as its context menu and, optionally, the action
 * of that group a double click runs. The marshaller writes the group id and then the nullable
 * action id, and read takes them in the same order. As a data class, it is compared by both
 * fields.
 */
package com.jetbrains.ide.model.uiautomation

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
 * The backend action group shown as a control's context menu, and the action of that group a double click runs, if any.
 */
data class BeBackendContextMenu (
    val backendMenuGroupId: String,
    val doubleClickActionId: String? = null
) : IPrintable {
    companion object : IMarshaller<BeBackendContextMenu> {
        override val _type: KClass<BeBackendContextMenu> = BeBackendContextMenu::class
        override val id: RdId get() = RdId(3891301594043160272L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBackendContextMenu {
            val backendMenuGroupId = buffer.readString()
            // readNullable first reads whether a value is present and only then the string,
            // matching writeNullable. A missing value comes back as null, the same as the
            // constructor default.
            val doubleClickActionId = buffer.readNullable { buffer.readString() }
            return BeBackendContextMenu(backendMenuGroupId, doubleClickActionId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBackendContextMenu) {
            buffer.writeString(value.backendMenuGroupId)
            buffer.writeNullable(value.doubleClickActionId) { buffer.writeString(it) }
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeBackendContextMenu (")
        printer.indent {
            print("backendMenuGroupId = "); backendMenuGroupId.print(printer); println()
            print("doubleClickActionId = "); doubleClickActionId.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The single-line form of print, so logs show the whole value on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
