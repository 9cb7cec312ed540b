/*
 * Holds the lookup strings offered for a live template variable and moves them across the wire as
 * a string list, keeping their order. The companion marshaller does the reading and writing.
 * Equals, hashCode and print work over the item list alone.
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
 * The lookup items offered for a live template variable.
 */
data class LiveTemplateLookupModel (
    val items: List<String>
) : IPrintable {
    companion object : IMarshaller<LiveTemplateLookupModel> {
        override val _type: KClass<LiveTemplateLookupModel> = LiveTemplateLookupModel::class
        override val id: RdId get() = RdId(8565561170306896598L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateLookupModel {
            // Read mirrors write: a list whose elements are each read as one string.
            val items = buffer.readList { buffer.readString() }
            return LiveTemplateLookupModel(items)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateLookupModel) {
            // Items go out in list order, which is the order the reader restores.
            buffer.writeList(value.items) { v -> buffer.writeString(v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as LiveTemplateLookupModel

        // Order counts, so ["a","b"] and ["b","a"] are not equal.
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + items.hashCode()
        // With a single field the seed 0 drops out, so the hash equals items.hashCode().
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("LiveTemplateLookupModel (")
        printer.indent {
            print("items = "); items.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
