/*
 * Describes a directed pair of diagram nodes, source and target, and serializes it with both
 * endpoints written polymorphically. Because of that, each endpoint can be an RdDiagramNode or any
 * other RdDiagramNodeBase subtype, including one this side only keeps as raw bytes. read decodes
 * source before target, matching write. Equality and hashing cover both endpoints in that same
 * order, so swapping source and target gives a different edge.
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
 * An edge of a diagram.
 */
class RdDiagramEdge (
    source: RdDiagramNodeBase,
    target: RdDiagramNodeBase
) : RdDiagramEdgeBase(source, target) {
    companion object : IMarshaller<RdDiagramEdge> {
        override val _type: KClass<RdDiagramEdge> = RdDiagramEdge::class
        override val id: RdId get() = RdId(-3834405973692907957L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramEdge {
            // readPolymorphic reads the type id that writePolymorphic put in front of each
            // endpoint and uses RdDiagramNodeBase as the declaration for ids it cannot map.
            val source = ctx.serializers.readPolymorphic<RdDiagramNodeBase>(ctx, buffer, RdDiagramNodeBase)
            val target = ctx.serializers.readPolymorphic<RdDiagramNodeBase>(ctx, buffer, RdDiagramNodeBase)
            return RdDiagramEdge(source, target)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramEdge) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.source)
            ctx.serializers.writePolymorphic(ctx, buffer, value.target)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so an edge never equals an instance of another RdDiagramEdgeBase
        // subtype with the same endpoints.
        if (other == null || other::class != this::class) return false

        other as RdDiagramEdge

        if (source != other.source) return false
        if (target != other.target) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + source.hashCode()
        // With source hashing to a and target to b the result is 31*a + b, so a reversed edge
        // usually hashes differently.
        __r = __r*31 + target.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiagramEdge (")
        printer.indent {
            print("source = "); source.print(printer); println()
            print("target = "); target.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
