/*
 * Sends the identity of an external system task over the rd protocol as an immutable value of
 * three strings and a Long. The companion marshaller writes the strings and then the number, and
 * read takes them back in that order. equals, hashCode and print cover all four fields.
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
 * Identifies a task of an external build system: the system, the kind of task, the project it runs for and its number.
 */
data class ExternalSystemTaskIdModel (
    val projectSystemId: String,
    val type: String,
    val ideProjectId: String,
    val id: Long
) : IPrintable {
    companion object : IMarshaller<ExternalSystemTaskIdModel> {
        override val _type: KClass<ExternalSystemTaskIdModel> = ExternalSystemTaskIdModel::class
        /**
         * Inside the companion, id is this RdId. In instance members such as equals and print, id
         * is the task's Long field instead.
         */
        override val id: RdId get() = RdId(3759039218001605244L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExternalSystemTaskIdModel {
            val projectSystemId = buffer.readString()
            val type = buffer.readString()
            val ideProjectId = buffer.readString()
            val id = buffer.readLong()
            return ExternalSystemTaskIdModel(projectSystemId, type, ideProjectId, id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExternalSystemTaskIdModel) {
            buffer.writeString(value.projectSystemId)
            buffer.writeString(value.type)
            buffer.writeString(value.ideProjectId)
            buffer.writeLong(value.id)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ExternalSystemTaskIdModel

        if (projectSystemId != other.projectSystemId) return false
        if (type != other.type) return false
        if (ideProjectId != other.ideProjectId) return false
        // Compared by value, so two ids with the same strings but a different number are different
        // tasks.
        if (id != other.id) return false

        return true
    }

    /**
     * Example: "A", "B", "C" and id 7 give 65, then 2081, then 64578, then 2001925.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + projectSystemId.hashCode()
        __r = __r*31 + type.hashCode()
        __r = __r*31 + ideProjectId.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ExternalSystemTaskIdModel (")
        printer.indent {
            print("projectSystemId = "); projectSystemId.print(printer); println()
            print("type = "); type.print(printer); println()
            print("ideProjectId = "); ideProjectId.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
