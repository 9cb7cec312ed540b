/*
 * Carries the id of a type hierarchy item to navigate to, written as a single int with no other
 * framing. Read and write are symmetric, and equality, hashing and printing all depend only on
 * itemId.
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
 * Navigates to an item of a type hierarchy.
 */
data class RdTypeHierarchyTreeNavigateArgs (
    val itemId: Int
) : IPrintable {
    companion object : IMarshaller<RdTypeHierarchyTreeNavigateArgs> {
        override val _type: KClass<RdTypeHierarchyTreeNavigateArgs> = RdTypeHierarchyTreeNavigateArgs::class
        override val id: RdId get() = RdId(-8585917240827796670L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeHierarchyTreeNavigateArgs {
            // Any int is accepted here, and nothing checks that the id names an existing item.
            val itemId = buffer.readInt()
            return RdTypeHierarchyTreeNavigateArgs(itemId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeHierarchyTreeNavigateArgs) {
            buffer.writeInt(value.itemId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdTypeHierarchyTreeNavigateArgs

        if (itemId != other.itemId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The accumulator starts at 0, so the result equals itemId's own hash. For an Int that is
        // the value itself, so itemId 5 hashes to 5.
        __r = __r*31 + itemId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdTypeHierarchyTreeNavigateArgs (")
        printer.indent {
            print("itemId = "); itemId.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Prints through a single-line printer, so the output is one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
