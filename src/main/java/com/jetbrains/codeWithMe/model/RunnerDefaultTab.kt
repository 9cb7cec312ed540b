/*
 * Describes a default runner tab by string id, display name and integer priority as an immutable
 * protocol value. The marshaller writes the two strings and then the int, and read takes them in
 * that same order. Equality, hashing and pretty printing each include every field, and toString
 * gives the print output on a single line.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A default tab of a runner layout.
 */
data class RunnerDefaultTab (
    val id: String,
    val displayName: String,
    val priority: Int
) : IPrintable {
    companion object : IMarshaller<RunnerDefaultTab> {
        override val _type: KClass<RunnerDefaultTab> = RunnerDefaultTab::class
        /**
         * Protocol type id for this marshaller. It is separate from the tab's string id field.
         */
        override val id: RdId get() = RdId(-1315751373556909289L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunnerDefaultTab {
            val id = buffer.readString()
            val displayName = buffer.readString()
            // priority is taken as a raw int, so any value, negative or zero included, passes
            // through unchanged.
            val priority = buffer.readInt()
            return RunnerDefaultTab(id, displayName, priority)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunnerDefaultTab) {
            buffer.writeString(value.id)
            buffer.writeString(value.displayName)
            buffer.writeInt(value.priority)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check keeps the cast below from running on an object of another type.
        if (other == null || other::class != this::class) return false

        other as RunnerDefaultTab

        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (priority != other.priority) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + displayName.hashCode()
        // Example: an id hash of 4, a displayName hash of 0 and priority 3 give
        // ((0*31+4)*31+0)*31+3 = 3847.
        __r = __r*31 + priority.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RunnerDefaultTab (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("displayName = "); displayName.print(printer); println()
            print("priority = "); priority.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * toString runs print on a single-line printer, so it lists the same three fields as print.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
