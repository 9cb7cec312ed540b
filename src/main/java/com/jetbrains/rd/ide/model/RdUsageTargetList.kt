/*
 * Carries the texts of the targets a usages search ran for, as an ordered list of strings. Write
 * sends the list through writeList with each element as a string, and read rebuilds it in the same
 * order with readList. Equality and hashing follow List, so order and duplicates count.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * What a usages search was run for, as the texts of its targets.
 */
data class RdUsageTargetList (
    val targets: List<String>
) : IPrintable {
    companion object : IMarshaller<RdUsageTargetList> {
        override val _type: KClass<RdUsageTargetList> = RdUsageTargetList::class
        override val id: RdId get() = RdId(-4525212629456184501L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageTargetList {
            // An empty list round-trips as an empty list, not as null, because the field is not
            // nullable.
            val targets = buffer.readList { buffer.readString() }
            return RdUsageTargetList(targets)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageTargetList) {
            buffer.writeList(value.targets) { v -> buffer.writeString(v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdUsageTargetList

        if (targets != other.targets) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The hash is the list's own hash. Under the List contract an empty list hashes to 1, so
        // the result is 0*31+1 = 1.
        __r = __r*31 + targets.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdUsageTargetList (")
        printer.indent {
            print("targets = "); targets.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
