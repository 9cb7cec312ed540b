/*
 * Describes one runner content tab by its string id, display name and pinned flag as an immutable
 * protocol value. The companion marshaller writes two strings and then a boolean, and reads them
 * back in the same sequence. Since id and displayName are both strings, their relative order must
 * match on both ends. Equality and hashing cover all three fields, so tabs with the same id but a
 * different name or pin state are unequal.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A content tab of a runner layout.
 */
data class RunnerContentModel (
    val id: String,
    val displayName: String,
    val isPinned: Boolean
) : IPrintable {
    companion object : IMarshaller<RunnerContentModel> {
        override val _type: KClass<RunnerContentModel> = RunnerContentModel::class
        /**
         * The companion's id is the protocol type id and is separate from the tab's own string id
         * field.
         */
        override val id: RdId get() = RdId(8371286187216773875L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunnerContentModel {
            // These locals shadow the companion's id property only inside read. The first string
            // read becomes the tab id.
            val id = buffer.readString()
            val displayName = buffer.readString()
            val isPinned = buffer.readBool()
            return RunnerContentModel(id, displayName, isPinned)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunnerContentModel) {
            buffer.writeString(value.id)
            buffer.writeString(value.displayName)
            // The flag is written last, matching the position where read expects it.
            buffer.writeBool(value.isPinned)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RunnerContentModel

        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (isPinned != other.isPinned) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + displayName.hashCode()
        // Example: an id hash of 1, a displayName hash of 2 and an unpinned tab (false hashes to
        // 1237) give ((0*31+1)*31+2)*31+1237 = 1023+1237 = 2260.
        __r = __r*31 + isPinned.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RunnerContentModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("displayName = "); displayName.print(printer); println()
            print("isPinned = "); isPinned.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
