/*
 * Wraps a list of completion items for the wire. write emits the list through writeList and
 * encodes each element with CompletionItem.write, and read rebuilds it with readList and
 * CompletionItem.read. Elements are written directly rather than polymorphically, so every element
 * is decoded as exactly a CompletionItem.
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
 * Completion items.
 */
data class CompletionList (
    val items: List<CompletionItem>
) : IPrintable {
    companion object : IMarshaller<CompletionList> {
        override val _type: KClass<CompletionList> = CompletionList::class
        override val id: RdId get() = RdId(-6197084076547905137L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionList {
            val items = buffer.readList { CompletionItem.read(ctx, buffer) }
            return CompletionList(items)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionList) {
            // An empty items list round-trips as an empty list.
            buffer.writeList(value.items) { v -> CompletionItem.write(ctx, buffer, v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as CompletionList

        if (items != other.items) return false

        return true
    }

    /**
     * The result equals items.hashCode(), since 0*31 adds nothing. Two lists with equal items in
     * the same order therefore hash alike.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + items.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CompletionList (")
        printer.indent {
            print("items = "); items.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders through a single-line PrettyPrinter, so nested items appear inline.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
