/*
 * Carries the id of a group of usages to navigate to, as one int. Write and read handle only that
 * int, and equality, hashing and printing use only groupId.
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
 * Navigates to a group of usages.
 */
data class RdUsageGroupNavigationData (
    val groupId: Int
) : IPrintable {
    companion object : IMarshaller<RdUsageGroupNavigationData> {
        override val _type: KClass<RdUsageGroupNavigationData> = RdUsageGroupNavigationData::class
        override val id: RdId get() = RdId(-1306885695632795493L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageGroupNavigationData {
            // No check is made on the value, so negative or unknown ids pass through as they are.
            val groupId = buffer.readInt()
            return RdUsageGroupNavigationData(groupId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageGroupNavigationData) {
            buffer.writeInt(value.groupId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly the same class, and then two instances are equal whenever their groupId
        // values match.
        if (other == null || other::class != this::class) return false

        other as RdUsageGroupNavigationData

        if (groupId != other.groupId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Because the accumulator starts at 0, the hash is just groupId; for example, -3 hashes to
        // -3.
        __r = __r*31 + groupId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdUsageGroupNavigationData (")
        printer.indent {
            print("groupId = "); groupId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
