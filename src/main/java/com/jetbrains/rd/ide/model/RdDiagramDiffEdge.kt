/*
 * Pairs one diagram edge with a flag that is true when the edge was added and false when it was
 * removed. It serializes them as the edge's own encoding followed by one boolean. read and write
 * must keep that order, and equality, hash and print cover both fields.
 */
package com.jetbrains.rd.ide.model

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
 * An edge added to or removed from a diagram.
 */
data class RdDiagramDiffEdge (
    val edge: RdDiagramEdge,
    val isAdded: Boolean
) : IPrintable {
    companion object : IMarshaller<RdDiagramDiffEdge> {
        override val _type: KClass<RdDiagramDiffEdge> = RdDiagramDiffEdge::class
        override val id: RdId get() = RdId(-6766377143364485904L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramDiffEdge {
            val edge = RdDiagramEdge.read(ctx, buffer)
            // The flag comes after the edge, so it is read only once RdDiagramEdge.read has
            // consumed all of the edge's bytes.
            val isAdded = buffer.readBool()
            return RdDiagramDiffEdge(edge, isAdded)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramDiffEdge) {
            RdDiagramEdge.write(ctx, buffer, value.edge)
            buffer.writeBool(value.isAdded)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdDiagramDiffEdge

        if (edge != other.edge) return false
        if (isAdded != other.isAdded) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + edge.hashCode()
        // A Boolean hashes to 1231 for true and 1237 for false, so the same edge added and removed
        // gives different hashes.
        __r = __r*31 + isAdded.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiagramDiffEdge (")
        printer.indent {
            print("edge = "); edge.print(printer); println()
            print("isAdded = "); isAdded.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Builds a single-line PrettyPrinter and lets print fill it, so toString matches print.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
