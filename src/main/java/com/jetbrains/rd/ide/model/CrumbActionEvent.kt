/*
 * Carries a breadcrumb action click across the wire as a command string and an Int of modifier
 * keys, command first and modifiers second. Unlike its neighbours, it keeps the data-class equals
 * and hashCode, and its print formats the fields itself.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * A click on an action of a breadcrumb on the client: the action command and the modifier keys held;
 * registered by SolutionModel.
 */
data class CrumbActionEvent (
    val command: String,
    val modifiers: Int
) : IPrintable {
    companion object : IMarshaller<CrumbActionEvent> {
        override val _type: KClass<CrumbActionEvent> = CrumbActionEvent::class
        override val id: RdId get() = RdId(4194666746563015484L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CrumbActionEvent  {
            val command = buffer.readString()
            // modifiers is passed through as a raw Int; nothing here decodes its bits.
            val modifiers = buffer.readInt()
            return CrumbActionEvent(command, modifiers)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CrumbActionEvent)  {
            buffer.writeString(value.command)
            buffer.writeInt(value.modifiers)
        }
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("CrumbActionEvent (")
        printer.indent {
            // Writes the command between quote marks through string templates rather than the
            // print extension used elsewhere.
            println("command = \"$command\"")
            println("modifiers = $modifiers")
        }
        printer.print(")")
    }

    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
