/*
 * Carries the list of diagram nodes whose coupling is asked for. The marshaller hands each element
 * to RdDiagramNode's own read and write, so a node's wire layout is decided there. Equality and
 * hashing follow the list's element-wise equality.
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
 * Asks for the coupling between the nodes of a diagram.
 */
data class RdCalculateCoupling (
    val nodes: List<RdDiagramNode>
) : IPrintable {
    companion object : IMarshaller<RdCalculateCoupling> {
        override val _type: KClass<RdCalculateCoupling> = RdCalculateCoupling::class
        override val id: RdId get() = RdId(-7379549880371678498L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCalculateCoupling {
            // Each lambda call reads one node from the same buffer, so a node read must leave the
            // buffer positioned at the start of the next node.
            val nodes = buffer.readList { RdDiagramNode.read(ctx, buffer) }
            return RdCalculateCoupling(nodes)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCalculateCoupling) {
            buffer.writeList(value.nodes) { v -> RdDiagramNode.write(ctx, buffer, v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdCalculateCoupling

        // List equality compares element by element in order, so the same nodes in another order
        // make two requests unequal.
        if (nodes != other.nodes) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // With a single field the fold reduces to 0*31 + nodes.hashCode(), which is just the
        // list's own hash.
        __r = __r*31 + nodes.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdCalculateCoupling (")
        printer.indent {
            print("nodes = "); nodes.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
