/*
 * Wraps a list of per-line annotation strings and serializes it as a list of strings with the
 * framework's readList and writeList helpers. The companion marshaller is how values cross the
 * wire. The explicit equals, hashCode and print make comparison and logging depend on the list
 * contents alone.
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
 * Annotations of the lines of a document.
 */
data class LinesAnnotationsModel (
    val annotations: List<String>
) : IPrintable {
    companion object : IMarshaller<LinesAnnotationsModel> {
        override val _type: KClass<LinesAnnotationsModel> = LinesAnnotationsModel::class
        override val id: RdId get() = RdId(-1727549035130862287L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LinesAnnotationsModel {
            // Elements come back in the order they were written, and an empty list round-trips as
            // empty.
            val annotations = buffer.readList { buffer.readString() }
            return LinesAnnotationsModel(annotations)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LinesAnnotationsModel) {
            buffer.writeList(value.annotations) { v -> buffer.writeString(v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing KClass keeps values of any other class unequal, even if they hold the same
        // list.
        if (other == null || other::class != this::class) return false

        other as LinesAnnotationsModel

        if (annotations != other.annotations) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is just the list hash; for an empty list that is 0*31+1 = 1.
        __r = __r*31 + annotations.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("LinesAnnotationsModel (")
        printer.indent {
            print("annotations = "); annotations.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
